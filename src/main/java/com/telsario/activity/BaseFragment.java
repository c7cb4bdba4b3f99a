package com.telsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telsario.constant.EventCenter;
import com.telsario.utils.ToastUtils;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base for fragments: subclasses supply the layout id and initFragment. onCreateView inflates the
 * layout, binds ButterKnife, hands the arguments to onGetBundle and then calls initFragment.
 * <p>
 * onVisibilityChanged reports when the fragment really shows or hides: resumed, added, not hidden
 * (hide/show in the activity), user-visible (ViewPager page) and, for a child fragment, its parent
 * visible. A parent forwards its own changes through onFragmentVisibilityChanged.
 */
public abstract class BaseFragment extends RxFragment implements OnFragmentVisibilityChangedListener {
    protected BaseActivity activity;
    private View rootView;
    private Unbinder mUnBinder;
    private boolean resumed;
    private boolean fragmentVisible;

    public abstract int getLayoutResId();

    public abstract void initFragment(Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        // Bound before initFragment, which already uses the bound views.
        mUnBinder = ButterKnife.bind(this, rootView);
        // Registered before initFragment, as in BaseActivity; a new view after onDestroyView
        // keeps the first registration.
        if (isBindEventBusHere() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            onGetBundle(bundle);
        }
        initFragment(savedInstanceState);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        checkVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        checkVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisibility();
    }

    /**
     * Called by a parent fragment when its own visibility changes.
     */
    @Override
    public void onFragmentVisibilityChanged(boolean visible) {
        checkVisibility();
    }

    /**
     * True between onVisibilityChanged(true) and onVisibilityChanged(false).
     */
    public boolean isFragmentVisible() {
        return fragmentVisible;
    }

    private void checkVisibility() {
        boolean visible = resumed && rootView != null && isAdded() && !isHidden() && getUserVisibleHint()
                && isParentVisible();
        if (visible != fragmentVisible) {
            fragmentVisible = visible;
            onVisibilityChanged(visible);
            List<Fragment> children = getChildFragmentManager().getFragments();
            if (children != null) {
                for (Fragment child : children) {
                    if (child instanceof OnFragmentVisibilityChangedListener) {
                        ((OnFragmentVisibilityChangedListener) child).onFragmentVisibilityChanged(visible);
                    }
                }
            }
        }
    }

    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof BaseFragment) {
            return ((BaseFragment) parent).isFragmentVisible();
        }
        return !parent.isHidden() && parent.getUserVisibleHint();
    }

    /**
     * Runs each time the fragment is shown to the user or hidden from them, always after
     * initFragment.
     */
    protected void onVisibilityChanged(boolean visible) {

    }

    protected void onGetBundle(Bundle bundle) {

    }

    /**
     * Works from onCreateView on, also before getView() is set.
     */
    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnBinder != null) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * io for the work, main thread for the result, and no result after the view is destroyed.
     */
    public <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.compose(RxLifecycle.<T, FragmentEvent>bindUntilEvent(lifecycle(), FragmentEvent.DESTROY_VIEW))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Delivered on the main thread. A null event is dropped before onEventComing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComing(eventCenter);
        }
    }

    protected void onEventComing(EventCenter eventCenter) {

    }

    protected boolean isBindEventBusHere() {
        return false;
    }

    public void showMessage(Object message) {
        ToastUtils.showMessage(message);
    }

    public void startActivity(Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
