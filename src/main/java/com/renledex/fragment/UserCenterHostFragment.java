/*
 * Hosts either a login guide or the user's profile page in a child container, choosing again on
 * every resume. loadContent reads the stored uid: with none it picks LoginGuideFragment, otherwise
 * UserCenterFragment with the uid in its arguments. The child is added when the container is empty
 * and replaced only when the class or uid differs, so a resume with the same login keeps the
 * existing page.
 */
package com.renledex.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renledex.R;
import com.renledex.base.BaseFragment;
import com.renledex.util.LoginStore;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;

public class UserCenterHostFragment extends BaseFragment{
    private static final String TAG = LogUtil.makeLogTag(UserCenterHostFragment.class);
    
    private void loadContent() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment current = fm.findFragmentById(R.id.fragment);
        
        String uid = LoginStore.getUid(getActivity());
        Bundle bundle = new Bundle();
        
        String nextClassName;
        if (StringUtils.isEmpty(uid)) {
            nextClassName = LoginGuideFragment.class.getName();
        } else {
            nextClassName = UserCenterFragment.class.getName();
            bundle.putString("uid", uid);
        }
        
        Fragment newInstance = Fragment.instantiate(getActivity(), nextClassName, bundle);
        // Example: after logout the stored uid is empty, the class differs and the profile page is
        // replaced by the guide; logging in as another user keeps the class but changes the uid,
        // so it is replaced too. When neither differs, newInstance goes unused and an empty
        // transaction is committed.
        if (current == null) {
            ft.add(R.id.fragment, newInstance);
        } else if (!nextClassName.equals(current.getClass().getName())
                || !TextUtils.equals(bundle.getString("uid"),
                        current.getArguments() == null ? null : current.getArguments().getString("uid"))){
            ft.replace(R.id.fragment, newInstance);
        }
        
        ft.commit();
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_container, container, false);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        // Running on each resume lets the child follow changes to the stored uid made while this
        // fragment was paused.
        loadContent();
    }
}
