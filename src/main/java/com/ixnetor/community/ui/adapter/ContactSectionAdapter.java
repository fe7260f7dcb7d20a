/*
 * Flattens a contact list, already sorted by first letter, into one row list for a pinned-header
 * list view. Each new first letter is inserted as a String header row before its contacts. Header
 * rows and contact rows are told apart by type: Strings are headers and every other row is a
 * ContactEntity. The letters list holds one entry per section in order, so the section index that
 * sectionOf computes maps straight into it for the header text.
 */
package com.ixnetor.community.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.yzcontacts.ContactEntity;
import com.ixnetor.community.ui.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 按首字母分段的联系人列表（段头为字母）；联系人需已按首字母排好
 */
public class ContactSectionAdapter extends BaseAdapter implements PinnedHeaderListView.SectionedHeaderAdapter {

    /**
     * Mixed rows: String entries are section headers and ContactEntity entries are contacts, in
     * display order.
     */
    private final List<Object> rows = new ArrayList<>();
    private final List<String> letters = new ArrayList<>();

    public ContactSectionAdapter(List<ContactEntity> contacts) {
        for (ContactEntity contact : contacts) {
            // A contact with a null first letter is grouped under "#".
            String letter = contact.getFirstLetter() == null ? "#" : contact.getFirstLetter();
            // Only the last letter is compared, so contacts must arrive grouped by letter; for
            // example, letters A, B, A would give two separate A sections.
            if (letters.isEmpty() || !letters.get(letters.size() - 1).equals(letter)) {
                letters.add(letter);
                rows.add(letter);
            }
            rows.add(contact);
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a header and type 1 a contact, matching getItemViewType, so recycled views
        // never cross between the two layouts.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionPosition(position) ? 0 : 1;
    }

    @Override
    public boolean isSectionPosition(int position) {
        return rows.get(position) instanceof String;
    }

    @Override
    public int sectionOf(int position) {
        // Counts header rows up to and including position, minus one. For rows [A, c1, B, c2],
        // position 3 sees two headers and returns section 1. Each call walks from the start, so
        // the cost grows with position.
        int section = -1;
        for (int i = 0; i <= position && i < rows.size(); i++) {
            if (rows.get(i) instanceof String) {
                section++;
            }
        }
        // Clamps to 0 for an empty list or a negative position; otherwise rows[0] is always a
        // header, so section is already at least 0.
        return Math.max(section, 0);
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_contacts_item_header, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(letters.get(section));
        return convertView;
    }

    @Override
    public int getSectionViewType(int section) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isSectionPosition(position)) {
            // Header rows reuse getSectionView, and recycling by view type means convertView here
            // is a header view or null.
            return getSectionView(sectionOf(position), convertView, parent);
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_contacts_item, parent, false);
        }
        // Non-header rows are always ContactEntity, since only the constructor fills rows.
        ContactEntity contact = (ContactEntity) rows.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(contact.getName());
        ((TextView) convertView.findViewById(R.id.tv_subtitle)).setText(contact.getPhone());
        return convertView;
    }
}
