/*
 * Hosts the membership page: a ViewPager with one VipFragment1 tied to a TabLayout. doProduct
 * fetches the payment channel and its products through PayManager and hands them to a
 * PriceListener registered with setListener. A caller must set the listener before doProduct's
 * success callback runs, since onSuccess calls it directly. launch starts the page with a boolean
 * extra that picks which tab to select.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.pay.entity.ProductBean;
import com.brataren.fanyiruanjian.pay.listener.ChannelListener;
import com.brataren.fanyiruanjian.pay.manager.PayManager;
import com.brataren.fanyiruanjian.ui.fragment.VipFragment1;

import java.util.ArrayList;
import java.util.List;

public class VipActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tl_vip)
    TabLayout mTlVip;
    @BindView(R.id.vp_vip)
    ViewPager mVpVip;

    /**
     * Filled only by doProduct. vipList is never cleared, so each successful fetch appends the
     * products again, whereas cardList holds just the latest response.
     */
    private List<ProductBean.ResultDTO> vipList = new ArrayList<>();
    private List<ProductBean.ResultDTO> cardList = new ArrayList<>();
    /**
     * The adapter returns these same instances, so the pager shows exactly one page.
     */
    private Fragment[] fragments = new Fragment[]{new VipFragment1()};


    @Override
    protected int bindLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initView() {
        mTlVip.addTab(mTlVip.newTab());
    }

    public void doProduct() {
        PayManager.getInstance(VipActivity.this).getPayChannel(new ChannelListener() {
            @Override
            public void onSuccess(String payChannelName, int payChannelNo, List<ProductBean.ResultDTO> productList) {
                cardList.clear();
                // Each product goes into both lists, so onCard and onVip receive the same products
                // under the same channel name and number.
                for (ProductBean.ResultDTO product : productList) {
                    cardList.add(product);
                    vipList.add(product);
                }
                listener.onCard(payChannelName,payChannelNo, cardList);
                listener.onVip(payChannelName,payChannelNo, vipList);
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "onError: --->" + error);
            }
        });
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        paddingTop(this, mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.ic_page_back);
        mToolbar.setNavigationOnClickListener(view -> finish());
        mTitle.setText("会员中心");
    }

    @Override
    protected void initData() {
        mVpVip.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        mTlVip.setupWithViewPager(mVpVip);
        // The adapter gives no page titles, so the single tab's text is set after
        // setupWithViewPager has built the tab from the adapter.
        mTlVip.getTabAt(0).setText("vip会员");
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra counts as true, and true selects tab 0. False asks for tab 1, which
            // does not exist with one page, so getTabAt returns null and nothing is selected.
            boolean flag = intent.getBooleanExtra("flag", true);
            TabLayout.Tab tab = mTlVip.getTabAt(flag ? 0 : 1);
            if (tab != null) {
                tab.select();
            }
        }
    }

    @Override
    protected void finishModule() {

    }

    private PriceListener listener;

    public void setListener(PriceListener listener) {
        this.listener = listener;
    }

    public interface PriceListener {
        void onCard(String payChannelName,int payChannelNo, List<ProductBean.ResultDTO> cardList);

        void onVip(String payChannelName,int payChannelNo, List<ProductBean.ResultDTO> vipList);
    }

    public static void launch(Context context, boolean flag) {
        Intent intent = new Intent(context, VipActivity.class);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }
}
