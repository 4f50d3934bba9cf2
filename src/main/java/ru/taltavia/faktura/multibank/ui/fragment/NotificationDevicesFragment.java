/*
 * Lists the devices registered for push notifications. The user can make one of them active,
 * remove the others, or register this device under a name. Each action (list, add, select, delete)
 * sends a request with a DevicesListener, and each reply is taken as the whole new list.
 * setDevices then rebuilds the adapter and decides whether the add form is shown. The list is kept
 * in saved state so a re-created view skips the first request, and this device is recognised by
 * comparing each entry's instance id with the session's.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.NotificationDevicesRequest;
import ru.taltavia.faktura.multibank.databinding.FragmentNotificationDevicesBinding;
import ru.taltavia.faktura.multibank.databinding.SelectDeivceBinding;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.model.NotificationDevice;
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * The user's devices that can get push notifications: the one chosen gets them, others can be
 * removed, and this device can be added when it is not in the list yet.
 */
public class NotificationDevicesFragment extends DataDroidFragment {

    /**
     * Saved-state key for the last device list received.
     */
    private static final String DEVICES_KEY = "notification_devices";

    private FragmentNotificationDevicesBinding binding;
    private ProgressDialogViewState progressViewState;
    /**
     * Null until the first reply arrives or saved state restores a list.
     */
    private ArrayList<NotificationDevice> devices;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNotificationDevicesBinding.inflate(inflater, container, false);
        progressViewState = new ProgressDialogViewState(getActivity());
        binding.title.setText(R.string.notification_devices_title);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.newDeviceName.setHint(getString(R.string.notification_devices_name));
        // The name field starts with the device model from Build.MODEL, and the user may change
        // it.
        binding.newDeviceName.setValue(Build.MODEL);
        binding.newDeviceBtn.setText(R.string.notification_devices_add);
        binding.newDeviceBtn.setOnClickListener(v -> addThisDevice());

        // A missing saved list hides the content and asks the server; a restored list is shown at
        // once.
        devices = savedInstanceState == null ? null : savedInstanceState.getParcelableArrayList(DEVICES_KEY);
        if (devices == null) {
            binding.content.setVisibility(View.GONE);
            sendRequest(NotificationDevicesRequest.list().addListener(new DevicesListener(this)));
        } else {
            setDevices(devices);
        }
        return binding.getRoot();
    }

    /**
     * The name must not be empty. The reply replaces the list shown, so the add form disappears
     * once the list includes this device.
     */
    private void addThisDevice() {
        String name = binding.newDeviceName.getValue();
        if (TextUtils.isEmpty(name)) {
            binding.newDeviceName.showError(getString(R.string.address_field_required));
            return;
        }
        UiUtils.hideKeyboard(getActivity());
        sendRequest(NotificationDevicesRequest.add(name).addListener(new DevicesListener(this)));
    }

    private void setDevices(ArrayList<NotificationDevice> devices) {
        this.devices = devices;
        boolean thisDeviceListed = false;
        for (NotificationDevice device : devices) {
            // Set when any entry matches this device; the loop does not stop early, but the result
            // is the same.
            thisDeviceListed |= isThisDevice(device);
        }
        binding.content.setVisibility(View.VISIBLE);
        // The hint and the add form show only when the list does not include this device; an empty
        // list shows both.
        binding.missDeviceHint.setVisibility(thisDeviceListed ? View.GONE : View.VISIBLE);
        binding.missDeviceHint.setText(R.string.notification_devices_missing);
        binding.newContainer.setVisibility(thisDeviceListed ? View.GONE : View.VISIBLE);
        binding.list.setAdapter(new DevicesAdapter(this, devices));
    }

    /**
     * Matching is by instance id only, so an entry without an id never counts as this device.
     */
    private static boolean isThisDevice(NotificationDevice device) {
        return device.getInstanceId() != null && device.getInstanceId().equals(Session.getInstanceId());
    }

    private void selectDevice(NotificationDevice device) {
        // Tapping the device that is already active sends nothing.
        if (!device.isActive()) {
            sendRequest(NotificationDevicesRequest.select(device.getInstanceId()).addListener(new DevicesListener(this)));
        }
    }

    private void deleteDevice(NotificationDevice device) {
        // The request is sent straight away, with no confirmation step.
        sendRequest(NotificationDevicesRequest.delete(device.getInstanceId()).addListener(new DevicesListener(this)));
    }

    @Override
    public ViewStateInterface getViewState() {
        return progressViewState;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.notification_devices_title);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is saved even when it is null; restoring null leads to a fresh request.
        outState.putParcelableArrayList(DEVICES_KEY, devices);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_push_devices", null);
    }

    private static class DevicesListener extends OverContentRequestListener<NotificationDevicesFragment> {

        DevicesListener(NotificationDevicesFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            ArrayList<NotificationDevice> devices = resultData == null ? null
                    : resultData.getParcelableArrayList(NotificationDevicesRequest.RESULT);
            // An empty or missing reply shows no rows and leaves the add form visible.
            fragment.setDevices(devices == null ? new ArrayList<>() : devices);
        }
    }

    /**
     * One row a device: its name, model and date of registration; this device cannot be removed
     * from here.
     */
    private static class DevicesAdapter extends RecyclerView.Adapter<DevicesAdapter.Holder> {

        private final NotificationDevicesFragment fragment;
        private final ArrayList<NotificationDevice> devices;

        DevicesAdapter(NotificationDevicesFragment fragment, ArrayList<NotificationDevice> devices) {
            this.fragment = fragment;
            this.devices = devices;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(SelectDeivceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            NotificationDevice device = devices.get(position);
            SelectDeivceBinding item = holder.binding;
            boolean thisDevice = isThisDevice(device);
            // The first line falls back to the model when the name is empty; for this device the
            // second line shows a fixed label instead of the model.
            item.text1.setText(TextUtils.isEmpty(device.getName()) ? device.getModel() : device.getName());
            item.text2.setText(thisDevice ? item.getRoot().getContext().getString(R.string.notification_devices_this)
                    : device.getModel());
            item.text3.setText(device.getRegDate());
            item.deviceType.setImageResource(R.drawable.ic_phone);
            item.check.setChecked(device.isActive());
            // The check box and the whole row both select the device, and selecting the active one
            // does nothing.
            item.check.setOnClickListener(v -> fragment.selectDevice(device));
            item.getRoot().setOnClickListener(v -> fragment.selectDevice(device));
            item.deleteBtn.setImageResource(R.drawable.ic_close_dark);
            item.deleteBtn.setVisibility(thisDevice ? View.GONE : View.VISIBLE);
            item.deleteBtn.setOnClickListener(v -> fragment.deleteDevice(device));
            // The divider is drawn above every row except the first.
            item.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return devices.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final SelectDeivceBinding binding;

            Holder(SelectDeivceBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
