/*
 * Binds the fragment_stories layout, whose root is itself a ViewPager, so the binding holds that
 * one view under two names. The inflate overloads inflate the layout and call bind, which casts
 * the root and checks no child ids.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import ru.taltavia.faktura.multibank.R;

@SuppressWarnings({"PMD.ExcessiveImports", "PMD.ClassNamingConventions", "PMD.ClassNamingConventions"})
public final class FragmentStoriesBinding implements ViewBinding {
  @NonNull
  private final ViewPager rootView;

  @NonNull
  public final ViewPager storiesViewPager;

  // rootView and storiesViewPager receive the same object from bind.
  private FragmentStoriesBinding(@NonNull ViewPager rootView, @NonNull ViewPager storiesViewPager) {
    this.rootView = rootView;
    this.storiesViewPager = storiesViewPager;
  }

  @Override
  @NonNull
  public ViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @SuppressWarnings("PMD.UseObjectForClearerAPI") @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoriesBinding bind(@NonNull View rootView) {
    // An explicit null check, because there is no child lookup here that would fail first; the
    // exception message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ViewPager throws ClassCastException here; no id is read, so there is no
    // missing-id message for this layout.
    ViewPager storiesViewPager = (ViewPager) rootView;
    return new FragmentStoriesBinding((ViewPager) rootView, storiesViewPager);
  }
}
