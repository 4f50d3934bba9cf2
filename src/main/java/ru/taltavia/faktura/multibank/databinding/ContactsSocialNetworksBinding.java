/*
 * Holds typed references to the views of the contacts_social_networks layout, so callers can reach
 * them without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated tree to bind. Both paths end in bind, which resolves every
 * child by id and passes the results to the private constructor. The first id that cannot be found
 * stops construction with a NullPointerException naming that id, so a returned binding never has a
 * null field.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class ContactsSocialNetworksBinding implements ViewBinding {
    /**
     * The top view of the tree, kept private and exposed through getRoot. bind casts the given
     * view to RelativeLayout, so a root of any other type fails there with a ClassCastException.
     */
    private final RelativeLayout rootView;

    /**
     * This and chat are nested bindings that ItemCallBinding.bind builds from the callback and
     * chat child views, not the raw views themselves.
     */
    public final ItemCallBinding callback;

    public final ItemCallBinding chat;

    public final ImageView facebookLink;

    public final ImageView instagramLink;

    public final ImageView mailLink;

    public final ImageView siteLink;

    public final ImageView twitterLink;

    public final ImageView vkLink;

    public final ImageView whatsappLink;

    private ContactsSocialNetworksBinding(RelativeLayout rootView, ItemCallBinding callback,
            ItemCallBinding chat, ImageView facebookLink, ImageView instagramLink,
            ImageView mailLink, ImageView siteLink, ImageView twitterLink,
            ImageView vkLink, ImageView whatsappLink) {
        this.rootView = rootView;
        this.callback = callback;
        this.chat = chat;
        this.facebookLink = facebookLink;
        this.instagramLink = instagramLink;
        this.mailLink = mailLink;
        this.siteLink = siteLink;
        this.twitterLink = twitterLink;
        this.vkLink = vkLink;
        this.whatsappLink = whatsappLink;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static ContactsSocialNetworksBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater but with attach set to false, so the inflater can build layout
     * params from parent while this method handles attachment itself. Calling with attachToParent
     * true and a null parent throws a NullPointerException at addView.
     */
    public static ContactsSocialNetworksBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.contacts_social_networks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the children in a fixed order and writes each id into id before its lookup, so on
     * failure id holds the first missing one. If a view exists under the right id but has another
     * class, the typed assignment fails with a ClassCastException instead.
     */
    public static ContactsSocialNetworksBinding bind(View rootView) {
        // Any missing view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.callback;
            View callback = rootView.findViewById(id);
            if (callback == null) {
                break missingId;
            }
            // The nested binding is built as soon as callback is found, so a failure inside
            // ItemCallBinding.bind would surface before the remaining ids here are checked.
            ItemCallBinding binding_callback = ItemCallBinding.bind(callback);

            id = R.id.chat;
            View chat = rootView.findViewById(id);
            if (chat == null) {
                break missingId;
            }
            ItemCallBinding binding_chat = ItemCallBinding.bind(chat);

            id = R.id.facebook_link;
            ImageView facebookLink = rootView.findViewById(id);
            if (facebookLink == null) {
                break missingId;
            }

            id = R.id.instagram_link;
            ImageView instagramLink = rootView.findViewById(id);
            if (instagramLink == null) {
                break missingId;
            }

            id = R.id.mail_link;
            ImageView mailLink = rootView.findViewById(id);
            if (mailLink == null) {
                break missingId;
            }

            id = R.id.site_link;
            ImageView siteLink = rootView.findViewById(id);
            if (siteLink == null) {
                break missingId;
            }

            id = R.id.twitter_link;
            ImageView twitterLink = rootView.findViewById(id);
            if (twitterLink == null) {
                break missingId;
            }

            id = R.id.vk_link;
            ImageView vkLink = rootView.findViewById(id);
            if (vkLink == null) {
                break missingId;
            }

            id = R.id.whatsapp_link;
            ImageView whatsappLink = rootView.findViewById(id);
            if (whatsappLink == null) {
                break missingId;
            }

            return new ContactsSocialNetworksBinding((RelativeLayout) rootView, binding_callback, binding_chat,
                    facebookLink, instagramLink, mailLink, siteLink, twitterLink, vkLink, whatsappLink);
        }
        // Resources.getResourceName returns the full package:type/entry name, so a missing chat
        // view gives a name ending in id/chat.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
