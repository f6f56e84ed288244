/*
 * Offers login and registration buttons and reacts to their results. A successful login shows the
 * host's user center. A successful registration opens login pre-filled with the new credentials.
 */
package com.renledex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renledex.R;
import com.renledex.activity.LoginActivity;
import com.renledex.activity.RenledexFragmentActivity;

public class LoginGuideFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loginguider, container, false);

        // Each listener holds this fragment so that its startActivityForResult routes the result
        // back here.
        view.findViewById(R.id.loginButton).setOnClickListener(new LoginClickListener(this));
        view.findViewById(R.id.registButton).setOnClickListener(new RegisterClickListener(this));
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // The host activity must be a RenledexFragmentActivity for the cast below.
            if (requestCode == 1) {
                ((RenledexFragmentActivity) getActivity()).showUserCenter();
            } else if (requestCode == 2) {
                // For a registration result, the returned username and password are passed to
                // LoginActivity under request code 1, so a successful login then reaches the
                // user-center branch.
                String username = data.getStringExtra("username");
                String password = data.getStringExtra("password");

                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("username", username);
                intent.putExtra("password", password);
                intent.putExtra("from_main", true);
                startActivityForResult(intent, 1);
            }
        }
    }
}
