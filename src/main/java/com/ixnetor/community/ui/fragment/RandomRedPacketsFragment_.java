/*
 * Binds a form fragment with amount, remark and count inputs and a submit button. onCreate routes
 * listener registration to viewNotifier, onCreateView keeps rootView, and onViewCreated triggers
 * onViewChanged. That method assigns the fields, attaches the submit handler and two text
 * watchers, then calls initViews. Each watcher reports a finished edit by passing its view, not
 * the Editable, to onAmountTextChanged or onCountTextChanged.
 */
package com.ixnetor.community.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RandomRedPacketsFragment_
    extends RandomRedPacketsFragment
    implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during init go to this fragment's notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        return ((rootView == null)?null:rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragment_random_red_packets is inflated only when the superclass supplies no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_random_red_packets, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    private void injectExtras(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // amountEdit is bound to edt_red_packets_count and countEdit to edt_chengzuan_count; the
        // watchers below look up these same ids again.
        amountEdit = ((EditText) hasViews.findViewById(R.id.edt_red_packets_count));
        remarkEdit = ((EditText) hasViews.findViewById(R.id.edt_red_packets_msg));
        submitButton = ((TextView) hasViews.findViewById(R.id.tv_submit));
        countEdit = ((EditText) hasViews.findViewById(R.id.edt_chengzuan_count));
        countLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_count_container));
        // Skipped when the layout lacks tv_submit, which leaves submitButton null and no submit
        // handler attached.
        if (submitButton!= null) {
            submitButton.setOnClickListener(new View.OnClickListener() {




                @Override
                public void onClick(View view) {
                    RandomRedPacketsFragment_.this.onSubmitClick();
                }

            });
        }
        // The same view as amountEdit, fetched again as a TextView so the watcher can pass it
        // along; a null lookup attaches no watcher.
        TextView textView_edt_red_packets_count = ((TextView) hasViews.findViewById(R.id.edt_red_packets_count));
        if (textView_edt_red_packets_count!= null) {
            textView_edt_red_packets_count.addTextChangedListener(new TextWatcher() {






                // Only afterTextChanged does work; TextWatcher requires the other two callbacks,
                // which are left empty.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }



                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }



                @Override
                public void afterTextChanged(Editable s) {
                    // Fires after each edit of the field, including setText from code, and hands
                    // over the view so the handler reads the current text itself.
                    RandomRedPacketsFragment_.this.onAmountTextChanged(textView_edt_red_packets_count);
                }

            });
        }
        TextView textView_edt_chengzuan_count = ((TextView) hasViews.findViewById(R.id.edt_chengzuan_count));
        if (textView_edt_chengzuan_count!= null) {
            textView_edt_chengzuan_count.addTextChangedListener(new TextWatcher() {






                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }



                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }



                @Override
                public void afterTextChanged(Editable s) {
                    // Same pattern for the count field: the handler gets the view and reads its
                    // text after the change.
                    RandomRedPacketsFragment_.this.onCountTextChanged(textView_edt_chengzuan_count);
                }

            });
        }
        // Runs after the watchers are attached, so any text initViews puts into the two fields
        // also reaches their handlers.
        initViews();
    }

}
