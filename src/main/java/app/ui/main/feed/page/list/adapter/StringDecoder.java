/*
 * Serves a fixed list of fragments to a ViewPager through FragmentStatePagerAdapter, with the page
 * count equal to the list size.
 */
package app.ui.main.feed.page.list.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StringDecoder extends FragmentStatePagerAdapter {

  public final ArrayList<Fragment> fragments;

  public StringDecoder(ArrayList<Fragment> fragments, FragmentManager fm) {
    // Behavior 1 lets only the current page's fragment reach the resumed state.
    super(fm, 1);
    Intrinsics.checkNotNullParameter(fragments, "fragments");
    Intrinsics.checkNotNullParameter(fm, "fm");
    this.fragments = fragments;
  }

  @Override
  public int getCount() {
    return this.fragments.size();
  }

  @Override
  public Fragment getItem(int position) {
    // An out-of-range position yields the first fragment, or null when the list is empty.
    Fragment fragment = CollectionsKt.getOrNull(this.fragments, position);
    return fragment == null ? CollectionsKt.firstOrNull(this.fragments) : fragment;
  }

  @Override
  public void restoreState(Parcelable state, ClassLoader loader) {
  }
}
