/*
 * Shows a single guide page whose text view, once tapped, opens the login screen and finishes the
 * host activity so it is removed from the back stack.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylevo.cp365.R;
import com.sylevo.cp365.ui.activity.LoginActivity;

public class GuideFragment extends BaseFragment {
    private TextView tryNowView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dummy4, container, false);

        // The view is looked up here, and its listener is attached in onViewCreated, which runs
        // after this method returns the inflated layout.
        tryNowView = (TextView)view.findViewById(R.id.tv_dummy);

        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tryNowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            }
        });
    }
}
