/*
 * Flattens sections into one list index space in which each section takes a header position
 * followed by its children. Subclasses supply section and child counts and views, and this class
 * maps each flat position to a section and child index. For example, sections with 2 and 1
 * children give position 0 = header of section 0, positions 1-2 = its children 0-1, position 3 =
 * header of section 1, position 4 = its child 0, and a count of 5. Counts and lookups are cached
 * in SparseArrays until notifyDataSetChanged or notifyDataSetInvalidated clears them, so
 * subclasses must notify after any data change.
 */
package com.ixnetor.community.ui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixnetor.community.ui.view.PinnedHeaderListView;

/**
 * [BaseAdapter] 支持section的实现
 *
 */
public abstract class SectionedAdapter extends BaseAdapter implements
		PinnedHeaderListView.SectionedHeaderAdapter {
	/**
	 * Both default type values are static and shared by every instance.
	 */
	private static int sectionViewType = 0;
	private static int childViewType = 0;

	/**
	 * 位置对应的section
	 */
	private SparseArray<Integer> sectionIndexCache = new SparseArray<Integer>();
	/**
	 * 位置对应的child索引
	 */
	private SparseArray<Integer> childIndexCache = new SparseArray<Integer>();
	/**
	 * Child count per section index, filled on demand by getCachedChildCount.
	 */
	private SparseArray<Integer> childCountCache = new SparseArray<Integer>();
	/**
	 * 总数 child总数+section总数
	 */
	private int cachedCount = -1;
	/**
	 * section总数
	 */
	private int cachedSectionCount = -1;

	@Override
	public void notifyDataSetChanged() {
		// The caches are cleared before super is called, so observers that query the adapter again
		// see fresh counts.
		sectionIndexCache.clear();
		childIndexCache.clear();
		childCountCache.clear();
		cachedCount = -1;
		cachedSectionCount = -1;
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		sectionIndexCache.clear();
		childIndexCache.clear();
		childCountCache.clear();
		cachedCount = -1;
		cachedSectionCount = -1;
		super.notifyDataSetInvalidated();
	}

	public abstract int getSectionCount();

	public abstract int getChildCount(int section);

	public abstract Object getChild(int section, int position);

	public abstract long getChildId(int section, int position);

	public abstract View getSectionView(int section, View convertView,
            ViewGroup parent);

	public abstract View getChildView(int section, int position,
            View convertView, ViewGroup parent);

	/**
	 * child总数+section总数
	 */
	@Override
	public final int getCount() {
		int count = 0;
		if (cachedCount >= 0) {
			count = cachedCount;
		} else {
			// Each section adds one header plus its children, so 2 and 1 children give 3 + 2 = 5.
			for (int s = 0; s < cachedSectionCount(); s++) {
				count += getCachedChildCount(s) + 1;
			}
			cachedCount = count;
		}
		return count;
	}

	/**
	 * 从位置到对象
	 */
	@Override
	public final Object getItem(int position) {
		return getChild(sectionOf(position), childOf(position));
	}

	@Override
	public final long getItemId(int position) {
		return getChildId(sectionOf(position), childOf(position));
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return isSectionPosition(position) ? getSectionView(sectionOf(position),
				convertView, parent) : getChildView(sectionOf(position),
				childOf(position), convertView, parent);
	}

	@Override
	public final int getItemViewType(int position) {
		// Header types are offset by the child type count so they never share a recycle pool with
		// children; with the defaults, headers are type 1 and children type 0.
		return isSectionPosition(position) ? getChildViewTypeCount()
				+ getSectionViewType(sectionOf(position)) : getChildViewType(
				sectionOf(position), childOf(position));
	}

	@Override
	public final int getViewTypeCount() {
		return getChildViewTypeCount() + getSectionViewTypeCount();
	}

	public final int sectionOf(int position) {
		// Cached position-to-section answers are reused until the next notify.
		Integer val = sectionIndexCache.get(position); // 0 based
		if (val != null)
			return val;
		int cnt = 0;
		for (int s = 0; s < cachedSectionCount(); s++) {
			int oldCnt = cnt;
			cnt += getCachedChildCount(s) + 1;
			if (position >= oldCnt && position < cnt) {
				sectionIndexCache.put(position, s);
				return s;
			}
		}
		// Positions past the end fall back to section 0.
		return 0;
	}

	public int childOf(int position) {
		Integer val = childIndexCache.get(position); // 0 based
		if (val != null)
			return val;
		int cnt = 0;
		for (int s = 0; s < cachedSectionCount(); s++) {
			int oldCnt = cnt;
			cnt += getCachedChildCount(s) + 1;
			if (position >= oldCnt && position < cnt) {
				// A header position gives -1 here. In the example, position 3 has oldCnt 3 and
				// gives -1, and position 4 gives 0.
				val = position - oldCnt - 1;
				childIndexCache.put(position, val);
				return val;
			}
		}
		return 0;
	}

	public final boolean isSectionPosition(int position) {
		int cnt = 0;
		for (int s = 0; s < cachedSectionCount(); s++) {
			// The header sits at cnt before it is incremented; if position is already behind cnt,
			// it lies inside an earlier section, so the scan stops.
			if (position == cnt++) {
				return true;
			} else if (position < cnt) {
				break;
			}
			cnt += getCachedChildCount(s);
		}

		return false;
	}

	/**
	 * Defaults give one child type and one header type; subclasses may override these together
	 * with the matching count methods.
	 */
	public int getChildViewType(int section, int position) {
		return childViewType;
	}

	public int getChildViewTypeCount() {
		return 1;
	}

	public int getSectionViewType(int position) {
		return sectionViewType;
	}

	public int getSectionViewTypeCount() {
		return 1;
	}

	private int getCachedChildCount(int section) {
		Integer cnt = childCountCache.get(section);
		if (cnt != null)
			return cnt;

		// Asked of the subclass only once per section until the caches are cleared.
		cnt = getChildCount(section);
		childCountCache.put(section, cnt);
		return cnt;
	}

	private int cachedSectionCount() {
		if (cachedSectionCount >= 0) {
			return cachedSectionCount;
		}

		cachedSectionCount = getSectionCount();
		return cachedSectionCount;
	}
}
