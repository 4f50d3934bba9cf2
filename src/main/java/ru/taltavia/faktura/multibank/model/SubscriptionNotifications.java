/*
 * Parses a user's subscription notification settings: a last-update time string, an SMS flag and a
 * list of services, each holding its own subscriptions. While parsing, services with the codes
 * TAXES, PENALTIES, FINES_LICENSE and FINES_REG are kept only if the matching flag of
 * BanksHelper.getSelectedBankSettings() is set. Services with any other code are always kept.
 * SubscriptionNotificationService also acts as an ExpandableGroup whose children are its
 * subscriptions. Both classes parcel their fields in constructor order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.ui.inner.expandablerecyclerview.models.ExpandableGroup;

public class SubscriptionNotifications implements Parcelable {
    private String lastUpdateTimeMsk;
    private boolean notificationBySMS;
    private List<SubscriptionNotificationService> services;

    public SubscriptionNotifications(JSONObject json) {
        // A null object leaves services null and notificationBySMS false; hasSubscriptions treats
        // the null list as having none.
        if (json == null) return;
        lastUpdateTimeMsk = JsonParser.getNullableString(json, "lastUpdateTimeMsk");
        notificationBySMS = json.optBoolean("notificationBySMS");
        JSONArray array = json.optJSONArray("services");
        int arrayLength = 0;
        if (array != null)
            arrayLength = array.length();
        // The list is created before the bank check, so with no selected bank settings services is
        // empty rather than null.
        services = new ArrayList<>(arrayLength);
        if (BanksHelper.getSelectedBankSettings() != null) {
            for (int i = 0; i < arrayLength; i++) {
                JSONObject service = array.optJSONObject(i);
                // The constructor is called directly, not parse, so a service whose serviceId is 0
                // is still kept here.
                SubscriptionNotificationService result = service == null ? null : new SubscriptionNotificationService(service);
                if (result != null) {
                    // Services of these types are shown only when the selected bank allows them
                    switch (result.serviceCode) {
                        case "TAXES":
                            if (BanksHelper.getSelectedBankSettings().isAllowSubscriptionTax())
                                services.add(result);
                            break;
                        case "PENALTIES":
                            if (BanksHelper.getSelectedBankSettings().isAllowSubscriptionPenalty())
                                services.add(result);
                            break;
                        // Both fine codes share the single isAllowSubscriptionFine flag.
                        case "FINES_LICENSE":
                        case "FINES_REG":
                            if (BanksHelper.getSelectedBankSettings().isAllowSubscriptionFine())
                                services.add(result);
                            break;
                        // Any code outside the four filtered ones is added regardless of bank
                        // settings.
                        default:
                            services.add(result);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Reads back in the order writeToParcel writes: time string, SMS byte, typed service list.
     */
    protected SubscriptionNotifications(Parcel in) {
        lastUpdateTimeMsk = in.readString();
        notificationBySMS = in.readByte() != 0;
        services = in.createTypedArrayList(SubscriptionNotificationService.CREATOR);
    }

    /**
     * One notification service with its subscriptions; getChildCount exposes the subscription
     * count to the expandable list.
     */
    public static class SubscriptionNotificationService implements Parcelable, ExpandableGroup {
        private long serviceId;
        private String serviceCode;
        private String serviceName;
        private List<Subscription> subscriptions;

        /**
         * Returns null for a null object and for a serviceId that is 0 or missing.
         */
        public static SubscriptionNotificationService parse(JSONObject json) {
            if (json == null) return null;
            SubscriptionNotificationService result = new SubscriptionNotificationService(json);
            return result.serviceId == 0 ? null : result;
        }

        private SubscriptionNotificationService(JSONObject json) {
            this.serviceId = json.optLong("serviceId", 0L);
            this.serviceCode = JsonParser.getNullableString(json, "serviceCode");
            this.serviceName = JsonParser.getNullableString(json, "serviceName");
            JSONArray array = json.optJSONArray("subscriptions");
            int arrayLength = 0;
            if (array != null)
                arrayLength = array.length();
            this.subscriptions = new ArrayList<>(arrayLength);
            for (int i = 0; i < arrayLength; i++) {
                JSONObject subscription = array.optJSONObject(i);
                Subscription result = subscription == null ? null : new Subscription(subscription);
                // Entries that are not objects and subscriptions whose id is 0 are left out of the
                // list.
                if (result != null && result.getSubscriptionId() != 0)
                    subscriptions.add(result);
            }
        }

        @Override
        public int getChildCount() {
            // Zero when the list is null, as it can be after restoring a parcel written with a
            // null list.
            return subscriptions == null ? 0 : subscriptions.size();
        }

        public String getServiceCode() {
            return serviceCode;
        }

        public String getServiceName() {
            return serviceName;
        }

        public List<Subscription> getSubscriptions() {
            return subscriptions;
        }

        /**
         * Field order mirrors writeToParcel below.
         */
        protected SubscriptionNotificationService(Parcel in) {
            serviceId = in.readLong();
            serviceCode = in.readString();
            serviceName = in.readString();
            subscriptions = in.createTypedArrayList(Subscription.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(serviceId);
            dest.writeString(serviceCode);
            dest.writeString(serviceName);
            dest.writeTypedList(subscriptions);
        }

        public static final Creator<SubscriptionNotificationService> CREATOR = new Creator<SubscriptionNotificationService>() {
            @Override
            public SubscriptionNotificationService createFromParcel(Parcel in) {
                return new SubscriptionNotificationService(in);
            }

            @Override
            public SubscriptionNotificationService[] newArray(int size) {
                return new SubscriptionNotificationService[size];
            }
        };

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lastUpdateTimeMsk);
        // The boolean travels as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (notificationBySMS ? 1 : 0));
        dest.writeTypedList(services);
    }

    public static final Creator<SubscriptionNotifications> CREATOR = new Creator<SubscriptionNotifications>() {
        @Override
        public SubscriptionNotifications createFromParcel(Parcel in) {
            return new SubscriptionNotifications(in);
        }

        @Override
        public SubscriptionNotifications[] newArray(int size) {
            return new SubscriptionNotifications[size];
        }
    };

    public String getLastUpdateTimeMsk() {
        return lastUpdateTimeMsk;
    }

    public boolean isNotificationBySMS() {
        return notificationBySMS;
    }

    public void setNotificationBySMS(boolean notificationBySMS) {
        this.notificationBySMS = notificationBySMS;
    }

    public List<SubscriptionNotificationService> getServices() {
        return services;
    }

    /**
     * True as soon as any one service has a subscription. For example, services with 0 and 2
     * children give true, while a null list or only empty services give false.
     */
    public boolean hasSubscriptions() {
        if (services == null) {
            return false;
        } else {
            for (SubscriptionNotificationService s : services) {
                if (s.getChildCount() > 0) {
                    return true;
                }
            }
            return false;
        }
    }
}
