/*
 * Builds a form screen from the structure held by the view model. Each field becomes a sum
 * textbox, chip group, radio group, checkbox or action button, appended to the main layout in
 * struct order. The fragment keeps its own lists of the sum controls, chip groups and radio groups
 * it creates, while chip, radio and checkbox choices are written into maps on the view model. A
 * button press validates all sum fields and checks that every chip group has been clicked, then
 * shows an alert. Its OK sends an analytics event built from all entered values and opens the
 * fragment resolved from the button's deeplink.
 */
package ru.taltavia.faktura.multibank.ui.fragment.universal_user_form_fragment

import android.content.DialogInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.google.android.material.chip.ChipGroup

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.UniversalUserFragmentLayoutBinding
import ru.taltavia.faktura.multibank.model.forms.FreeDocField
import ru.taltavia.faktura.multibank.model.forms.FreeDocForm
import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.multibank.model.forms.TextboxControl
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.EntryFragment
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.deeplink.DeepLinkUtils

class UniversalUserFormFragment : DataDroidFragment() {
    private val viewModel: UniversalUserFormViewModel by viewModels()
    private lateinit var binding: UniversalUserFragmentLayoutBinding
    private lateinit var checkBoxGroup: LinearLayoutCompat
    private lateinit var checkBoxConstraint: ConstraintLayout
    /**
     * Sum controls in creation order. Button validation and both analytics builders iterate them,
     * and nothing in this class clears the list.
     */
    private val depositAmountList = mutableListOf<TextboxControl>()
    /**
     * Radio groups created by createForm. The analytics builders read each group's checked button
     * text from them.
     */
    private val radioButtonGroupList = mutableListOf<RadioGroup>()
    /**
     * Chip groups created by createForm. checkChips uses only their count, comparing it with the
     * number of chip groups that have a recorded click.
     */
    private val chipsGroupList = mutableListOf<ChipGroup>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        var isNewView = false
        // The binding outlives the view, so a later onCreateView reuses the already built views
        // with their current input. getForm and bind then run only for a fresh inflation, which
        // keeps fields from being appended to the layout a second time.
        if (!::binding.isInitialized) {
            binding = UniversalUserFragmentLayoutBinding.inflate(inflater, container, false)
            isNewView = true
        }
        onCreateViewState(savedInstanceState)
        // This runs on every call, but setOnClickListener replaces any earlier listener, so the
        // close button never stacks handlers.
        binding.closeButton.setOnClickListener {
            onBackPressed()
        }
        if (isNewView) {
            // bind reads viewModel.form right after getForm returns, so the screen is built from
            // whatever that call left there. A null form or struct leaves only the static parts of
            // the layout.
            getForm()
            bind()
        }
        return binding.root
    }

    /**
     * Sends the screen event with the user id under the same "userId" key, once in the bundle and
     * once in the parameter map.
     */
    override fun setBundleInfoForLogScreen() {
        val analyticParamsMap: HashMap<String, Any> = HashMap()
        val bundle = Bundle()

        bundle.putString("userId", EntryFragment.getUserId())
        analyticParamsMap["userId"] =
            EntryFragment.getUserId()

        Analytics.sendAnalyticsEvent(
            "universalUserFormFragment",
            bundle,
            analyticParamsMap
        )
    }

    private fun getForm() {
        viewModel.getForm()
    }

    private fun bind() {
        createForm(viewModel.form)
    }

    fun createForm(form: FreeDocForm?) {
        form?.struct?.let { struct: FreeDocField ->
            binding.title.text = struct.name
            // There are three icon cases. If it is visible and has a non-empty URL, Glide loads it
            // with a grey colour as placeholder and error. If it is visible with no URL, a default
            // drawable is shown. Otherwise the icon is hidden. A null visible counts as not
            // visible.
            if (struct.icon.visible == true && !TextUtils.isEmpty(struct.icon.url)) {
                binding.mainIcon.setVisibility(true)
                Glide.with(requireContext())
                    .load(struct.icon.url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .centerCrop()
                    .error(R.color.new_app_E7EAED)
                    .placeholder(R.color.new_app_E7EAED)
                    .into(binding.mainIcon)
            } else if (struct.icon.visible == true) {
                binding.mainIcon.setVisibility(true)
                binding.mainIcon.setImageResource(R.drawable.ic_deposit_deeplink)
            } else {
                binding.mainIcon.setVisibility(false)
            }
            // Views are added in the order of struct.fields. Types with no branch below are
            // skipped by the empty else.
            for (field: FreeDocField in struct.fields) {
                when (field.type) {
                    FreeDocField.Type.SUM -> {
                        val depositLayout =
                            View.inflate(requireContext(), R.layout.layout_sum_deposit, null)
                        val depositAmount =
                            depositLayout.findViewById<TextboxControl>(R.id.deposit_amount)
                        depositAmountList.add(depositAmount)
                        val caption = depositLayout.findViewById<HideEmptyTextView>(
                            ru.taltavia.faktura.R.id.title
                        )
                        caption.text = field.name
                        depositAmount.field = field
                        depositAmount.currency = field.currency
                        depositAmount.hint = field.name
                        depositAmount.setErrorHint(field.hint)
                        depositAmount.hideHintIcon()
                        // The field code stored under special_tag becomes the analytics key for
                        // this value. The analytics builders cast the tag back to String.
                        depositAmount.setTag(R.string.special_tag, field.code)
                        binding.mainLinearLayout.addView(depositLayout)
                    }
                    FreeDocField.Type.CHIPS -> {
                        val chipsLayout =
                            View.inflate(requireContext(), R.layout.layout_chips_deposit, null)
                        val chipsGroup = chipsLayout.findViewById<ChipGroup>(R.id.chip_group)
                        chipsGroupList.add(chipsGroup)
                        val caption = chipsLayout.findViewById<HideEmptyTextView>(
                            ru.taltavia.faktura.R.id.title
                        )
                        caption.text = field.name
                        // The chip click listener reads this tag to know which key to write into
                        // chipGroupAnalyticMap.
                        chipsGroup.setTag(R.string.special_tag, field.code)
                        // Each select item becomes a checkable chip. Nothing is recorded as
                        // selected until the user clicks a chip.
                        field.values.forEach { selectItem: SelectItem ->
                            addChip(selectItem.name, chipsGroup)
                        }
                        binding.mainLinearLayout.addView(chipsLayout)
                    }
                    FreeDocField.Type.RADIO -> {
                        val radioLayout = View.inflate(
                            requireContext(),
                            R.layout.layout_radio_group_universal,
                            null
                        )
                        val radioGroup =
                            radioLayout.findViewById<RadioGroup>(R.id.radio_group)
                        radioButtonGroupList.add(radioGroup)
                        val caption = radioLayout.findViewById<HideEmptyTextView>(
                            ru.taltavia.faktura.R.id.title
                        )
                        caption.text = field.name
                        radioGroup.setTag(R.string.special_tag, field.code)
                        // The first button is checked after all are added, so every radio group
                        // has a checked id when the analytics builders look it up. This step needs
                        // at least one value, because getChildAt(0) on an empty group is null and
                        // the cast then fails.
                        field.values.forEach { selectItem: SelectItem ->
                            addRadio(selectItem.name, radioGroup)
                        }
                        (radioGroup.getChildAt(0) as RadioButton).isChecked = true
                        binding.mainLinearLayout.addView(radioLayout)
                    }
                    FreeDocField.Type.BOOLEAN -> {
                        // Every BOOLEAN field shares one checkbox container. It is inflated at the
                        // first boolean field and placed at that point in the layout. Later
                        // checkboxes join it even if other fields lie between them in the struct.
                        if (!::checkBoxGroup.isInitialized) {
                            checkBoxConstraint =
                                View.inflate(requireContext(),
                                    R.layout.layout_checkbox_group, null) as ConstraintLayout
                            checkBoxGroup =
                                checkBoxConstraint.findViewById(R.id.checkbox_group)
                            binding.mainLinearLayout.addView(checkBoxConstraint)
                        }
                        val checkBox = CheckBox(requireContext())
                        val params = LinearLayoutCompat.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // These margins are raw pixels and are not converted from dp.
                        params.setMargins(0, 20, 10, 0)
                        checkBox.layoutParams = params
                        checkBox.text = field.name
                        // On API 23 and later, the single-argument setTextAppearance is used.
                        // Older versions need the Context overload.
                        if (Build.VERSION.SDK_INT >= 23) {
                            checkBox.setTextAppearance(R.style.balance_android_body_1)
                        } else {
                            checkBox.setTextAppearance(
                                requireContext(),
                                R.style.balance_android_body_1
                            )
                        }
                        // Each checkbox is registered as 0 before any click, so analytics carries
                        // every boolean field even if the user never touches it. The listener then
                        // stores 1 when checked and 0 when unchecked. Fields with the same code
                        // share one entry.
                        viewModel.checkBoxes[field.code] = 0
                        checkBox.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
                            if (isChecked) {
                                viewModel.checkBoxes[field.code] = 1
                            } else {
                                viewModel.checkBoxes[field.code] = 0
                            }
                        }
                        checkBoxGroup.addView(checkBox)
                    }
                    FreeDocField.Type.BUTTON -> {
                        val button =
                            View.inflate(requireContext(), R.layout.layout_button_deposit, null)
                        val actionButton =
                            button.findViewById<AppCompatButton>(R.id.action_button)
                        actionButton.text = field.name
                        actionButton.setOnClickListener {
                            // validate() comes before && so every sum field is validated and can
                            // show its error. For example, with three fields where the first
                            // fails, the other two still run validate instead of being
                            // short-circuited.
                            var areSumFieldsOk = true
                            for (textboxControl: TextboxControl in depositAmountList) {
                                areSumFieldsOk =
                                    (textboxControl.validate() && areSumFieldsOk)
                            }
                            // checkChips, with its alert, runs only when all sums are valid,
                            // because && short-circuits.
                            if (areSumFieldsOk && checkChips()) {
                                val dialog = AlertDialog.Builder(
                                    requireContext()
                                )
                                    .setMessage(struct.alertText)
                                    .setPositiveButton(R.string.ok) { _: DialogInterface?, _: Int ->
                                        positiveClicked(
                                            field.buttonDeeplinkUrl
                                        )
                                    }
                                dialog.show()
                            }
                        }
                        binding.mainLinearLayout.addView(button)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * chipGroupAnalyticMap gains one key per chip group on that group's first chip click. Equal
     * sizes therefore mean every group has been clicked. For example, with two groups and a click
     * only in the first, 1 ≠ 2, so the alert is shown and false is returned. Two groups with the
     * same code share one key and can never reach the count.
     */
    private fun checkChips(): Boolean {
        val chips: Boolean =
            chipsGroupList.size == viewModel.chipGroupAnalyticMap.size
        if (!chips) {
            AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.please_select_all_chips))
                .setPositiveButton(R.string.ok) { _, _ -> }.show()
        }
        return chips
    }

    /**
     * The analytics event is sent first, then the deeplink is parsed and the fragment it resolves
     * to is passed to innerClick. context is the nullable property here, not requireContext().
     */
    private fun positiveClicked(deeplink: String) {
        Analytics.sendAnalyticsEvent("universalUserForm.ButtonClick",
            getAnalyticBundle(), getAnalyticHashMap()
        )
        innerClick(
            DeepLinkUtils.getFragmentByLink(
                Uri.parse(deeplink),
                context)
        )
    }

    /**
     * Collects every form value keyed by field code, in this order: sums, chips, checkboxes,
     * radios. A later put with the same key overwrites an earlier one. The same values are then
     * nested under "userId" → actual user id, so the result is flat values plus one nested bundle.
     */
    private fun getAnalyticBundle(): Bundle {
        val returnBundle = Bundle()
        val userIdBundle = Bundle()
        val userIdParams = Bundle()

        depositAmountList.forEach { field: TextboxControl ->
            returnBundle.putString(
                field.getTag(R.string.special_tag) as String,
                field.value
            )
        }

        viewModel.chipGroupAnalyticMap.forEach { (key: String?, value: String?) ->
            returnBundle.putString(
                key, value
            )
        }

        viewModel.checkBoxes.forEach { (key: String, value: Int) ->
            returnBundle.putInt(
                key, value
            )
        }

        // Radio values come from the text of the checked button, not from radioGroupAnalyticMap.
        // They therefore include the preselected first button when the user never clicked.
        radioButtonGroupList.forEach { radioGroup: RadioGroup ->
            val radio: RadioButton =
                radioGroup.findViewById(radioGroup.checkedRadioButtonId)
            returnBundle.putString(
                radioGroup.getTag(R.string.special_tag) as String,
                radio.text.toString()
            )
        }

        // Получение аналитических данных с формы
        depositAmountList.forEach { field: TextboxControl ->
            userIdParams.putString(
                field.getTag(R.string.special_tag) as String,
                field.value
            )
        }

        viewModel.chipGroupAnalyticMap.forEach { (key: String?, value: String?) ->
            userIdParams.putString(
                key, value
            )
        }

        viewModel.checkBoxes.forEach { (key: String, value: Int) ->
            userIdParams.putInt(
                key, value
            )
        }

        radioButtonGroupList.forEach { radioGroup: RadioGroup ->
            val radio: RadioButton =
                radioGroup.findViewById(radioGroup.checkedRadioButtonId)
            userIdParams.putString(radioGroup.getTag(R.string.special_tag) as String, radio.text.toString()
            )
        }

        // Добавление данных с формы в бандл с userId
        userIdBundle.putBundle(EntryFragment.getUserId(), userIdParams)
        // The "userId" entry holds a bundle whose only key is the user id, mapping to the
        // per-field values collected above.
        returnBundle.putBundle("userId", userIdBundle)

        return returnBundle
    }

    /**
     * Mirrors getAnalyticBundle as a HashMap with the same keys, order and nesting. A null sum
     * value is stored as "" here, while the bundle keeps it null.
     */
    private fun getAnalyticHashMap(): HashMap<String, Any> {
        val returnMap = HashMap<String, Any>()
        val userIdHashMap = HashMap<String, Any>()
        val userIdParams = HashMap<String, Any>()

        // The elvis fallback is needed because the map's values are typed Any and cannot hold
        // null.
        depositAmountList.forEach { field: TextboxControl ->
            returnMap[field.getTag(R.string.special_tag) as String] = field.value ?: ""
        }

        viewModel.chipGroupAnalyticMap.forEach { (key: String, value: String) ->
            returnMap[key] = value
        }

        viewModel.checkBoxes.forEach { (key: String, value: Int) ->
            returnMap[key] = value
        }

        radioButtonGroupList.forEach { radioGroup: RadioGroup ->
            val radio: RadioButton =
                radioGroup.findViewById(radioGroup.checkedRadioButtonId)
            returnMap[radioGroup.getTag(R.string.special_tag) as String] = radio.text.toString()
        }

        // Получение аналитических данных с формы
        depositAmountList.forEach { field: TextboxControl ->
            userIdParams[field.getTag(R.string.special_tag) as String] = field.value ?: ""
        }

        viewModel.chipGroupAnalyticMap.forEach { (key: String, value: String) ->
            userIdParams[key] = value
        }

        viewModel.checkBoxes.forEach { (key: String, value: Int) ->
            userIdParams[key] = value
        }

        radioButtonGroupList.forEach { radioGroup: RadioGroup ->
            val radio: RadioButton =
                radioGroup.findViewById(radioGroup.checkedRadioButtonId)
            userIdParams[radioGroup.getTag(R.string.special_tag) as String] = radio.text.toString()
        }

        // Добавление данных с формы в hashmap с userId
        userIdHashMap[EntryFragment.getUserId()] = userIdParams
        // Nested like the bundle: "userId" → { user id → per-field values }.
        returnMap["userId"] = userIdHashMap

        return returnMap
    }

    /**
     * Builds a checkable chip styled from CustomChipFilter and adds it to the given group.
     */
    private fun addChip(text: String, chipsGroup: ChipGroup) {
        val chip = Chip(requireContext())
        chip.text = text
        val chipDrawable = ChipDrawable.createFromAttributes(
            requireContext(),
            null,
            0,
            R.style.CustomChipFilter
        )
        chip.isClickable = true
        chip.isCheckable = true
        chip.setChipDrawable(chipDrawable)
        chip.elevation = 20F
        // Each click overwrites the group's entry with this chip's text, whether the click checked
        // or unchecked the chip. The map therefore holds the last clicked chip and keeps its key
        // once set, which is what checkChips relies on.
        chip.setOnClickListener {
            viewModel.chipGroupAnalyticMap[chipsGroup.getTag(R.string.special_tag) as String] =
                chip.text.toString()
        }
        chipsGroup.addView(chip)
    }

    /**
     * Adds a radio button whose click records its text under the group's code in
     * radioGroupAnalyticMap.
     */
    private fun addRadio(text: String, radioGroup: RadioGroup) {
        val radioButton = RadioButton(requireContext())
        radioButton.text = text
        radioButton.elevation = 20F
        radioButton.setOnClickListener {
            viewModel.radioGroupAnalyticMap[radioGroup.getTag(R.string.special_tag) as String] =
                radioButton.text.toString()
        }
        radioGroup.addView(radioButton)
    }

    protected var viewState: ProgressDialogViewState? = null
    /**
     * Wraps the root view and saved state in a ViewState; onCreateView does not keep the returned
     * object.
     */
    private fun onCreateViewState(savedInstanceState: Bundle?): ViewState {
        return ViewState(binding.root,
            savedInstanceState,
            false)
    }

    companion object {
        const val DEPOSIT_CONFIGURATION_FORM = "deposit_configuration_form"
        /**
         * TAG_CODE exposes the same resource id used as the tag key above as a static field for
         * Java callers.
         */
        @JvmField
        val TAG_CODE = R.string.special_tag
    }
}
