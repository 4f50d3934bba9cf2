package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.InvisibleMaskPhoneControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;

/**
 * Typed references to the views of fragment_login_sex, resolved once in bind().
 */
public final class FragmentLoginSexBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView forgotButton;

    @NonNull
    public final TextboxControl login;

    @NonNull
    public final InvisibleMaskPhoneControl loginPhone;

    @NonNull
    public final AppCompatButton loginTestButton;

    @NonNull
    public final TextboxControl password;

    @NonNull
    public final RelativeLayout rootViewLoginSex;

    @NonNull
    public final AppCompatButton signIn;

    /**
     * @param forgotButton Automatically generated non-null reference to the View identified by the
     *     "forgotButton" ID from {@code rootView}.
     * @param login Automatically generated non-null reference to the View identified by the "login"
     *     ID from {@code rootView}.
     * @param loginPhone Automatically generated non-null reference to the View identified by the
     *     "loginPhone" ID from {@code rootView}.
     * @param loginTestButton Automatically generated non-null reference to the View identified by
     *     the "loginTestButton" ID from {@code rootView}.
     * @param password Automatically generated non-null reference to the View identified by the
     *     "password" ID from {@code rootView}.
     * @param signIn Automatically generated non-null reference to the View identified by the
     *     "sign_in" ID from {@code rootView}.
     */
    private FragmentLoginSexBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView forgotButton,
            @NonNull TextboxControl login,
            @NonNull InvisibleMaskPhoneControl loginPhone,
            @NonNull AppCompatButton loginTestButton,
            @NonNull TextboxControl password,
            @NonNull RelativeLayout rootViewLoginSex,
            @NonNull AppCompatButton signIn) {
        this.rootView = rootView;
        this.forgotButton = forgotButton;
        this.login = login;
        this.loginPhone = loginPhone;
        this.loginTestButton = loginTestButton;
        this.password = password;
        this.rootViewLoginSex = rootViewLoginSex;
        this.signIn = signIn;
    }

    /**
     * Same object as rootViewLoginSex; both come from the view passed to bind().
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginSexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent throws at addView.
     */
    @NonNull
    public static FragmentLoginSexBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching happens separately so bind() sees the
        // bare root.
        View root = inflater.inflate(R.layout.fragment_login_sex, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout holding all six looked-up ids. The first absent id is
     * reported by name.
     */
    @NonNull
    public static FragmentLoginSexBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        missingId:
        {
            id = R.id.forgotButton;
            TextView forgotButton = rootView.findViewById(id);
            if (forgotButton == null) {
                break missingId;
            }

            id = R.id.login;
            TextboxControl login = rootView.findViewById(id);
            if (login == null) {
                break missingId;
            }

            id = R.id.loginPhone;
            InvisibleMaskPhoneControl loginPhone = rootView.findViewById(id);
            if (loginPhone == null) {
                break missingId;
            }

            id = R.id.loginTestButton;
            AppCompatButton loginTestButton = rootView.findViewById(id);
            if (loginTestButton == null) {
                break missingId;
            }

            id = R.id.password;
            TextboxControl password = rootView.findViewById(id);
            if (password == null) {
                break missingId;
            }

            // The root itself fills this field instead of a lookup, so it cannot be missing, and
            // it is placed in lookup order between password and sign_in.
            RelativeLayout rootViewLoginSex = (RelativeLayout) rootView;

            id = R.id.sign_in;
            AppCompatButton signIn = rootView.findViewById(id);
            if (signIn == null) {
                break missingId;
            }

            // This cast and the one above fail with ClassCastException if the layout root is not a
            // RelativeLayout.
            return new FragmentLoginSexBinding(
                    (RelativeLayout) rootView,
                    forgotButton,
                    login,
                    loginPhone,
                    loginTestButton,
                    password,
                    rootViewLoginSex,
                    signIn);
        }
        // Turns the numeric id into its resource name so the message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
