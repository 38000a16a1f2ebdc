/*
 * Pages ProgramListFragment's sections: one SectionFragment per section, built from its slug, with
 * the section title as tab label. Created fragments are recorded in the owner's fragments map by
 * position and removed when destroyed, so getFragment returns null for pages not currently alive.
 * The count is zero until sections is set, after which notifyDataSetChanged rebuilds the pages.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

public class SectionPagerAdapter extends FragmentStatePagerAdapter {

	final ProgramListFragment owner;

	public SectionPagerAdapter(ProgramListFragment owner, FragmentManager fm) {
		super(fm);
		this.owner = owner;
	}

	public SectionFragment getFragment(int position) {
		return owner.fragments.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		owner.fragments.remove(position);
	}

	@Override
	public int getCount() {
		return owner.sections != null ? owner.sections.size() : 0;
	}

	@Override
	public Fragment getItem(int position) {
		SectionFragment fragment = SectionFragment.newInstance(owner.sections
				.get(position).getSlug());
		owner.fragments.put(position, fragment);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return (owner.sections != null ? owner.sections.get(position).getTitle() : "");
	}

}
