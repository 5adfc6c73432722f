/*
 * Hosts history pages in a ViewPager tied to a TabLayout. It currently has one page,
 * HistoryTextFragment, and an edit mode toggled from the toolbar's right-hand title. The edit
 * state and delete requests go to a HistoryListener. Some other object must register that listener
 * through setListener(HistoryListener) before the user taps edit or delete, because the handlers
 * call it without a null check. Changing pages resets the edit UI here but does not notify the
 * listener.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.ui.fragment.HistoryTextFragment;

public class HistoryActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.title_right)
    TextView mRightTitle;
    @BindView(R.id.tl_history)
    TabLayout mTablayout;
    @BindView(R.id.vp_history)
    ViewPager mViewPager;
    @BindView(R.id.rl_edit_layout)
    RelativeLayout editLayout;
    @BindView(R.id.tv_delete_set)
    TextView deleteSet;
    @BindView(R.id.tv_delete_all)
    TextView deleteAll;
    /**
     * The instances are created with the activity, and the adapter returns the same instance for a
     * position every time.
     */
    private Fragment[] fragments = {new HistoryTextFragment()};
    private boolean isEdit;
    private HistoryListener listener;


    @Override
    protected void initView() {
        mTablayout.addTab(mTablayout.newTab());
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        paddingTop(this,mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.ic_page_back2);
        mToolbar.setNavigationOnClickListener(v -> finish());
        mTitle.setText("历史记录");
        mRightTitle.setText("编辑");
    }



    @Override
    protected void initData() {
        // BEHAVIOR_SET_USER_VISIBLE_HINT makes the adapter report page visibility through
        // setUserVisibleHint, not lifecycle limits.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        mTablayout.setupWithViewPager(mViewPager);
        // The adapter does not override getPageTitle, so the first tab's text is set here after
        // setupWithViewPager links the tabs.
        mTablayout.getTabAt(0).setText("文字记录");
        setListener();
    }









    private void setListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Resets only the activity's own label, edit panel and flag; onEditChange is not
                // called.
                mRightTitle.setText("编辑");
                editLayout.setVisibility(View.INVISIBLE);
                isEdit = false;

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mRightTitle.setOnClickListener(view -> {
            // Example: when isEdit is false, one tap makes it true. The title then shows "保存"
            // (save), the delete panel appears, and the listener receives true.
            isEdit = !isEdit;
            mRightTitle.setText(isEdit ? "保存" : "编辑");
            editLayout.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
            listener.onEditChange(isEdit);
        });
        deleteSet.setOnClickListener(view -> listener.onDeleteSet());
        deleteAll.setOnClickListener(view -> listener.onDeleteAll());
    }

    /**
     * The public overload stores the callback; the private no-argument setListener wires the
     * clicks that use it.
     */
    public void setListener(HistoryActivity.HistoryListener listener) {
        this.listener = listener;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected void finishModule() {

    }

    /**
     * Receives the edit-mode state and the two delete actions triggered from the activity's
     * toolbar and edit panel.
     */
    public interface HistoryListener {
        void onEditChange(boolean edit);

        void onDeleteSet();

        void onDeleteAll();
    }

}
