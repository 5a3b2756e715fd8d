package cn.alvarel.alvarel2cv3;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments. The lazy hooks run only while the fragment is shown to the user:
 * onLazyLoad when it comes into view, onLazyPause and onLazyStop when it leaves.
 * showLoading and hideLoading show and hide one loading dialog.
 */
public abstract class BaseLazyFragment extends Fragment {
    private ProgressDialog loading;

    protected abstract void onLazyLoad();

    protected abstract void onLazyStop();

    protected abstract void onLazyPause();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onLazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onLazyLoad();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onLazyPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getUserVisibleHint()) {
            onLazyStop();
        }
    }

    protected void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(getActivity());
            loading.setMessage("加载中…");
        }
        loading.show();
    }

    protected void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }
}
