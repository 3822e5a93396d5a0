/*
 * Runs the first-launch intro as a two-page pager that cannot be swiped: a gender page, then a
 * grid of categories to pick from. onCreate starts fetching the categories, and handleClassifies
 * splits them into male and female lists. A gender tap stores the gender, then either opens the
 * grid with that gender's list or, if the list is empty or not yet loaded, ends the intro at once.
 * Grid taps toggle picks and keep the OK button in step. finishIntro saves the done flag, the
 * gender and the picked ids, then opens the main reader screen. The grid adapter, OK button and
 * picked list exist only once the pager has built the grid page.
 */
package com.lzx.mfxs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzx.basecomponent.component.ReadMainActivity;
import com.lzx.basecomponent.component.utils.SpUtils;
import com.lzx.mfxs.intro.ClassifyAdapter;
import com.lzx.mfxs.intro.NoScrollViewPager;
import com.lzx.sdk.reader_business.entity.ClassifyBean;
import com.lzx.sdk.reader_business.http.contact.RequestFormatV2;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponseV2;
import com.lzx.sdk.reader_business.http.response_entity.IntroClassifyRes;
import com.lzx.sdk.reader_business.utils.LzxLog;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IntroActivity extends AppCompatActivity implements View.OnClickListener {
    private NoScrollViewPager viewPager;
    private List<Integer> layoutIds;

    /**
     * Full fetched list, kept so a reset can clear the select flag on every item of both genders.
     */
    private List<ClassifyBean> classifyList;
    private List<ClassifyBean> maleClassifies;
    private List<ClassifyBean> femaleClassifies;
    /**
     * Created when the pager builds the grid page, and null before that. Beans are held in the
     * order they were tapped.
     */
    private List<ClassifyBean> selectedClassifies;
    private Button okButton;

    private ClassifyAdapter classifyAdapter;

    /**
     * 0 until a gender card is tapped, then 1 for male or 2 for female.
     */
    private int gender = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        viewPager = findViewById(R.id.intro_viewPager);
        // The list order fixes the page indices: 0 is the gender page and 1 is the grid page, the
        // indices onClick switches between.
        layoutIds = Arrays.asList(R.layout.intro_layout_gender, R.layout.intro_layout_classify);
        viewPager.setAdapter(new IntroPagerAdapter());
        // With swiping off, pages change only through the gender cards and the back button.
        viewPager.setNoScroll(true);
        // The fetch is asynchronous. Until it succeeds, both gender lists are null and any gender
        // tap goes straight to finishIntro.
        loadClassifies();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_intro_gender_male:
                gender = 1;
                // A failed fetch, an empty result or no male entries leave nothing to pick, so the
                // intro ends with only the gender saved.
                if (null == maleClassifies || maleClassifies.size() <= 0) {
                    finishIntro();
                    break;
                }
                viewPager.setCurrentItem(1, true);
                // By default the ViewPager also builds the page next to page 0, so classifyAdapter
                // exists by the time a gender can be tapped.
                classifyAdapter.replaceData(maleClassifies);
                break;
            case R.id.cv_intro_gender_female:
                gender = 2;
                if (null == femaleClassifies || femaleClassifies.size() <= 0) {
                    finishIntro();
                    break;
                }
                viewPager.setCurrentItem(1, true);
                classifyAdapter.replaceData(femaleClassifies);
                break;
            case R.id.btn_intro_classify_ok:
                finishIntro();
                break;
            case R.id.rb_intro_classify_skip:
                finishIntro();
                break;
            case R.id.rb_intro_classify_back:
                // Going back clears every pick, so the other gender's grid starts with nothing
                // selected.
                viewPager.setCurrentItem(0, true);
                resetClassifySelection();
                break;
        }
    }

    /**
     * Returns early if nothing was fetched. Otherwise it clears the select flag on all fetched
     * beans, not only the shown gender's, then empties the picked list and disables OK.
     */
    private void resetClassifySelection() {
        if (null == classifyList) {
            return;
        }
        for (ClassifyBean classifyBean : classifyList) {
            classifyBean.setSelect(0);
        }
        selectedClassifies.clear();
        okButton.setEnabled(false);
    }

    /**
     * Writing false under this key makes SplashScreenActivity send later launches to the main
     * screen instead of here.
     */
    private void finishIntro() {
        SpUtils.getInstance().putBoolean("lzx.utils_show_intro_new", false);
        SpUtils.getInstance().putInt("lzx.utils_intro_gender", gender);
        // Ids are saved only when at least one category is picked. With none, the key keeps
        // whatever value it already had.
        if (null != selectedClassifies && selectedClassifies.size() > 0) {
            StringBuilder classIds = new StringBuilder();
            for (int i = 0; i < selectedClassifies.size(); i++) {
                classIds.append(selectedClassifies.get(i).getId()).append(",");
            }
            // Drops the trailing comma. Ids 3 and 7 build "3,7," and are stored as "3,7".
            classIds.delete(classIds.length() - 1, classIds.length());
            SpUtils.getInstance().putString("lzx.utils_intro_list", classIds.toString());
        }
        startActivity(new Intent(this, ReadMainActivity.class));
        // Finishing removes the intro from the back stack, so pressing back on the main screen
        // does not return here.
        finish();
        overridePendingTransition(R.anim.anim_act_out, R.anim.anim_act_in);
    }

    /**
     * Sends a GET with no parameters and passes the response to handleClassifies. A failure is
     * only logged and leaves both gender lists null.
     */
    private void loadClassifies() {
        RequestFormatV2 formatV2 = new RequestFormatV2();
        TbHttpUtils.getHttpApi().get(ZXApi.v2_get_intro_classify, formatV2.formatGet(null),
                new ZXHttpResponseV2<IntroClassifyRes>() {
                    @Override
                    public void onSuccess(final IntroClassifyRes result) {
                        handleClassifies(result);
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        LzxLog.i("IntroActivity", "errorCode %s  message %s", errorCode, message);
                    }
                });
    }

    /**
     * A missing or empty list leaves all lists as they were. Entries with parentId 1 go to the
     * male list and those with 2 to the female list; any other parentId is kept only in
     * classifyList. For example, parents [1, 2, 1, 5] give two male entries and one female entry.
     */
    public void handleClassifies(IntroClassifyRes result) {
        if (null == result.getData() || result.getData().size() <= 0) {
            return;
        }
        classifyList = result.getData();
        // Both lists are sized to the full count, which is their upper bound.
        maleClassifies = new ArrayList<>(result.getData().size());
        femaleClassifies = new ArrayList<>(result.getData().size());
        for (ClassifyBean classifyBean : result.getData()) {
            if (classifyBean.getParentId() == 1) {
                maleClassifies.add(classifyBean);
            } else if (classifyBean.getParentId() == 2) {
                femaleClassifies.add(classifyBean);
            }
        }
    }

    /**
     * Builds each page by inflating the layout at that position in layoutIds. The inflated root
     * must be a RelativeLayout or the cast fails.
     */
    class IntroPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return layoutIds.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RelativeLayout view = (RelativeLayout) getLayoutInflater().inflate(layoutIds.get(position), null);
            view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Building the grid page is what creates the adapter, the picked list and the OK
            // reference, all of which onClick and resetClassifySelection use.
            if (layoutIds.get(position) == R.layout.intro_layout_classify) {
                okButton = view.findViewById(R.id.btn_intro_classify_ok);
                okButton.setOnClickListener(IntroActivity.this);
                view.findViewById(R.id.rb_intro_classify_back).setOnClickListener(IntroActivity.this);
                view.findViewById(R.id.rb_intro_classify_skip).setOnClickListener(IntroActivity.this);
                RecyclerView rv_classes = view.findViewById(R.id.rv_intro_classify);
                // The grid shows three categories per row.
                rv_classes.setLayoutManager(new GridLayoutManager(IntroActivity.this, 3));
                classifyAdapter = new ClassifyAdapter();
                selectedClassifies = new ArrayList<>();
                rv_classes.setAdapter(classifyAdapter);
                classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        List<ClassifyBean> classes = adapter.getData();
                        ClassifyBean bean = classes.get(position);
                        // Toggles the flag between 0 and 1 and redraws the whole list so the tile
                        // shows its new state.
                        bean.setSelect(bean.getSelect() == 0 ? 1 : 0);
                        adapter.notifyDataSetChanged();
                        if (bean.getSelect() == 1) {
                            selectedClassifies.add(bean);
                        } else {
                            // remove matches by equals, taking out the bean added on the earlier
                            // tap.
                            selectedClassifies.remove(bean);
                        }
                        // OK stays enabled only while at least one category is picked.
                        okButton.setEnabled(selectedClassifies.size() > 0);
                    }
                });
            } else if (layoutIds.get(position) == R.layout.intro_layout_gender) {
                view.findViewById(R.id.cv_intro_gender_male).setOnClickListener(IntroActivity.this);
                view.findViewById(R.id.cv_intro_gender_female).setOnClickListener(IntroActivity.this);
            }
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own view, because instantiateItem returns the view itself.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
