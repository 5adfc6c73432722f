/*
 * Translates text that is passed in, typed, or recognized from speech, then shows the result along
 * with optional dictionary panels. The intent extras "content" and "json" are read in initView and
 * used by initData. A stored result in "json" is rendered straight away by tranLogic. Otherwise
 * the text is placed in the editor and sent along editTran, doTranslation, RequestMap and back to
 * tranLogic. tranLogic fills the source and target views and picks enDict, zhDict or meanDict from
 * the target language and the dictionary JSON. The language codes in mLanguageFormType and
 * mLanguageToType are shared state, changed by the swap button and by picker results. Speech
 * results reach the editor only while isCurrPage is true, and playback and the recognizer are
 * released in the lifecycle callbacks.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.core.request.RequestMap;
import com.brataren.fanyiruanjian.db.bean.LocalTextBean;
import com.brataren.fanyiruanjian.db.helper.TextImpl;
import com.brataren.fanyiruanjian.entity.bean.common.CBean;
import com.brataren.fanyiruanjian.entity.bean.common.EnResultBean;
import com.brataren.fanyiruanjian.entity.bean.common.MeanBean;
import com.brataren.fanyiruanjian.entity.bean.common.MeanBean2;
import com.brataren.fanyiruanjian.entity.bean.common.TextTranslateBean;
import com.brataren.fanyiruanjian.entity.bean.common.VoiceBean;
import com.brataren.fanyiruanjian.entity.bean.common.ZhResultBean;
import com.brataren.fanyiruanjian.utils.GsonUtils;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.brataren.fanyiruanjian.utils.audio.AutoCheck;
import com.brataren.fanyiruanjian.utils.audio.MyRecognizer;
import com.brataren.fanyiruanjian.utils.audio.VoiceManager;
import com.brataren.fanyiruanjian.utils.audio.listener.IRecogListener;
import com.brataren.fanyiruanjian.utils.audio.listener.RecogResult;
import com.brataren.fanyiruanjian.utils.listener.SimpleTextWatcher;
import com.brataren.fanyiruanjian.utils.times.ThreeTimesEveryDay;
import com.brataren.fanyiruanjian.widget.dialog.AudioDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TranslationActivity extends BaseActivity {
    @BindView(R.id.top_layout)
    RelativeLayout mTop;
    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.iv_history)
    ImageView mHistory;
    @BindView(R.id.iv_language_change)
    ImageView mChange;
    @BindView(R.id.root_layout)
    LinearLayout mRootLayout;
    @BindView(R.id.ll_edit_layout)
    LinearLayout mEditLayout;
    @BindView(R.id.et_tran)
    EditText mEdit;
    @BindView(R.id.iv_yuyin)
    ImageView mYuyin;
    @BindView(R.id.tv_language_from)
    TextView mLanguageForm;
    @BindView(R.id.tv_language_to)
    TextView mLanguageTo;
    @BindView(R.id.ll_content_layout)
    LinearLayout mContentLayout;
    @BindView(R.id.tv_tran_form)
    TextView mTextForm;
    @BindView(R.id.tv_tran_to)
    TextView mTextTo;
    @BindView(R.id.ll_dict1)
    LinearLayout dict1;
    @BindView(R.id.ll_dict2)
    LinearLayout dict2;
    @BindView(R.id.ll_dict3)
    LinearLayout dict3;
    @BindView(R.id.rl_sound)
    RelativeLayout rl_sound;
    @BindView(R.id.iv_sound)
    ImageView iv_sound;
    /**
     * Created lazily on the first doTranslation call and reused for every later request.
     */
    private RequestMap mRequestMap;
    private String mContent="";
    /**
     * True until the first result is shown; doAnimer clears it so the content reveal and colour
     * animation run only once per activity.
     */
    private boolean showFlag = true;
    /**
     * Source language code, which starts as automatic detection. languageFormToChange refuses to
     * swap while the source label reads "自动检测", so this default never becomes a target code
     * through a swap.
     */
    private String mLanguageFormType = "auto";
    private String mLanguageToType="en";
    //语音识别
    private AudioDialog audioDialog;//录音选择等对话框
    private MyRecognizer mRecognizer;
    /**
     * Set just before a request started by editTran and cleared at the end of tranLogic. Results
     * rendered from a passed-in json therefore are not stored again.
     */
    private boolean isRecord;
    /**
     * Speech URL or text taken from the first result segment's dst_tts; doVoice refuses to play
     * when it is null or empty.
     */
    private String currTTS="";
    private String json="";


    /**
     * Opens the screen with only source text, which initData puts in the editor and translates at
     * once.
     */
    public static void launch(Context context, String content) {
        Intent intent = new Intent(context, TranslationActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with source text and an already serialized TextTranslateBean. initData
     * renders that result directly, with no network request and no quota use.
     */
    public static void launch(Context context, String content, String json) {
        Intent intent = new Intent(context, TranslationActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("json", json);
        context.startActivity(intent);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_translation;
    }

    @Override
    protected void initView() {
        // getStringExtra returns null when an extra is absent, so initData checks both values for
        // null before using them.
        mContent = getIntent().getStringExtra("content");
        json = getIntent().getStringExtra("json");
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        // mRecognizer stays non-null once voiceListener has run, so the recognition listener is
        // installed only on the first call.
        if (mRecognizer == null) {
            voiceListener();
        }
    }


    boolean isCurrPage = false;//这个是为了防止语音识别回调的时候，去更新其他页面的UI

    @Override
    protected void initData() {
        isCurrPage = true;
        // The editor's side button switches between these two listeners: the audio listener while
        // the editor is empty, and the clear listener once it holds text. Both must be assigned
        // before the setOnClickListener call below.
        mAudioClick = view -> {
            loadAudioDialog();
        };
        mClearClick = view -> {
            mEdit.setText("");
        };
        mYuyin.setOnClickListener(mAudioClick);
        // A passed-in json result takes precedence over plain content. In that case the editor is
        // still empty, so tranLogic copies mContent into it.
        if (json != null && !json.isEmpty()) {
            tranLogic(GsonUtils.formJson(json, TextTranslateBean.class),mContent);
        } else if (mContent != null && !mContent.isEmpty()) {
            // The text watcher is added only further down, so this setText triggers nothing. The
            // clear icon, tint and listener are therefore set by hand on the next three lines.
            mEdit.setText(mContent);
            mYuyin.setImageResource(R.mipmap.ic_text_clear);
            mYuyin.setImageTintList(ColorStateList.valueOf(Color.parseColor("#FF0085FC")));
            mYuyin.setOnClickListener(mClearClick);
            editTran();
        }
        mEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Mirrors the manual switch above on every edit: any text shows the tinted clear
                // button, and an empty editor restores the microphone that opens the recording
                // dialog.
                if (s.length() > 0) {
                    mYuyin.setImageResource(R.mipmap.ic_text_clear);
                    mYuyin.setImageTintList(ColorStateList.valueOf(Color.parseColor("#FF0085FC")));
                    mYuyin.setOnClickListener(mClearClick);
                } else {
                    mYuyin.setImageResource(R.mipmap.ic_yuying);
                    mYuyin.setOnClickListener(mAudioClick);
                }
            }
        });
        // Only the Done action translates. Returning false leaves the event unconsumed, so the
        // IME's default Done handling still runs.
        mEdit.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_DONE) {
                editTran();
            }
            return false;
        });
    }

    /**
     * Translates the editor's text. VIP users are never limited. Other users spend one "text_tran"
     * use through ThreeTimesEveryDay.consumeTimes, and the VIP dialog is shown instead when it
     * returns false. checkTimes runs after every non-VIP attempt, whether or not a use was
     * granted. Empty text only shows a toast and spends nothing.
     */
    private void editTran() {
        if (!mEdit.getText().toString().isEmpty()) {
            if (isVip()){
             isRecord = true;
             doTranslation(mEdit.getText().toString());}else {
            if (ThreeTimesEveryDay.consumeTimes(this,"text_tran")) {
                 isRecord = true;
                 doTranslation(mEdit.getText().toString());
            } else {
                showVipDialog();
            }
                ThreeTimesEveryDay.checkTimes(this);}
        } else {
            showToast("请输入文本！");
        }
    }

    /**
     * Shows a loading indicator and sends the query with the language codes as they are at call
     * time; later picker changes do not affect a request already sent. Success hands off to
     * tranLogic, which hides the loading indicator. Failure hides it itself, logs the message and
     * shows a toast.
     */
    private void doTranslation(String query) {
        showLoading("正在翻译…");
        if (mRequestMap == null) {
            mRequestMap = new RequestMap(this);
        }
        mRequestMap.startTranslation(query, mLanguageFormType, mLanguageToType, new RequestMap.TranslationListener() {
            @Override
            public void onTran(TextTranslateBean textTranslateBean) {
                tranLogic(textTranslateBean,query);
            }

            @Override
            public void onFail(String errarMessage) {
                hideLoading();
                Log.e(TAG, "tran_onFail: ---" + errarMessage);
                showToast("翻译失败了，请稍后重试！");
            }
        },true);
    }

    /**
     * Renders one result. The code expects trans_result to hold at least one segment, because
     * segment 0 supplies the stored record, the speech value and the dictionary JSON. Every
     * segment's dst is joined for the target view.
     */
    private void tranLogic(TextTranslateBean textTranslateBean, String query) {
        if (isRecord) {
            recordTranslation(textTranslateBean.getFrom(), textTranslateBean.getTo(), textTranslateBean.getTrans_result().get(0).getSrc(), textTranslateBean.getTrans_result().get(0).getDst(), GsonUtils.toJson(textTranslateBean));
        }
        // Fills the editor only when it is empty, as on the json launch path. Text the user typed
        // is left alone. This setText also fires the watcher, which switches the side button to
        // clear.
        if (mEdit.getText().toString().isEmpty()) {
            mEdit.setText(query);
        }
        hideLoading();
        // All three dictionary containers and dict1's background are reset first, so panels from
        // an earlier result do not pile up under the new one.
        dict3.removeAllViews();
        dict2.removeAllViews();
        dict1.removeAllViews();
        dict1.setBackground(null);
        Log.e(TAG, "翻译结果数组大小-----" + textTranslateBean.getTrans_result().size());
        String to = textTranslateBean.getTo();
        currTTS = textTranslateBean.getTrans_result().get(0).getDst_tts();
        // Hides the keyboard on every result; the reveal animation runs only on the first.
        doAnimer();
        // Only Chinese or English targets get a dictionary section. Any other target shows just
        // the joined text, with dict3 hidden.
        if (to.equals("zh") || to.equals("en")) {
            dict3.setVisibility(View.VISIBLE);
            // Each segment's dst is followed by a newline. For example, the segments "Hello" and
            // "World" give "Hello\nWorld\n".
            StringBuilder builder = new StringBuilder();
            for (TextTranslateBean.TransResultDTO trans : textTranslateBean.getTrans_result()) {
                builder.append(trans.getDst());
                builder.append("\n");
            }
            mTextForm.setText(query);
            mTextTo.setText(builder.toString());
            if (textTranslateBean.getTrans_result().get(0).getDict() != null && !textTranslateBean.getTrans_result().get(0).getDict().isEmpty()) {
                // CBean is used here only for getLang, which chooses the English or Chinese
                // dictionary layout below.
                CBean cBean = GsonUtils.formJson(textTranslateBean.getTrans_result().get(0).getDict(), CBean.class);
                String edict ="" ;
                String zdict ="" ;
                // Reads the edict and zdict fields of word_result as strings. If word_result or
                // edict is missing, getString throws, the exception is caught, and both keep the
                // default "". If only zdict is missing, edict is kept and zdict stays "".
                try {
                    JSONObject jsonObject = new JSONObject(textTranslateBean.getTrans_result().get(0).getDict());
                    JSONObject word_result = jsonObject.getJSONObject("word_result");
                    JSONObject newJSONObject = new JSONObject(word_result.toString());
                    edict = newJSONObject.getString("edict");
                    zdict = newJSONObject.getString("zdict");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e(TAG, "onTran: ----"+edict+"----"+zdict );
                // When neither edict nor zdict has content, the dictionary JSON goes to meanDict.
                // Otherwise lang 1 selects the English-English layout, and any other value selects
                // the Chinese layout, which adds a second titled panel in dict1.
                if (edict.isEmpty() && zdict.isEmpty()){
                    meanDict(textTranslateBean.getTrans_result().get(0).getDict());
                }else {
                    dict3.addView(createTitle(cBean.getLang() == 1 ? "英英释义" : "中中释义"));
                    if (cBean.getLang() == 1) {
                        enDict(textTranslateBean.getTrans_result().get(0).getDict());
                    } else {
                        dict1.setBackground(getDrawable(R.drawable.shape_dict_bg));
                        dict1.addView(createTitle("其他结果"));
                        zhDict(textTranslateBean.getTrans_result().get(0).getDict());
                    }
                }
            } else {
                // INVISIBLE hides dict3 but keeps its space in the layout, unlike GONE.
                dict3.setVisibility(View.INVISIBLE);
            }
        } else {
            dict3.setVisibility(View.INVISIBLE);
            StringBuilder builder = new StringBuilder();
            for (TextTranslateBean.TransResultDTO trans : textTranslateBean.getTrans_result()) {
                builder.append(trans.getDst());
                builder.append("\n");
            }
            mTextForm.setText(query);
            mTextTo.setText(builder.toString());
        }
        // Clearing the flag here means only results of a request started by editTran are stored.
        isRecord = false;
    }

    /**
     * Stores the first segment's source and target text, the language codes, and the whole result
     * serialized as a TextTranslateBean. That is the same format launch with json passes to
     * initData.
     */
    private void recordTranslation(String from, String to, String src, String dst, String json) {
        TextImpl.insertFile(this,new LocalTextBean(src,dst,from,to,json));
    }

    /**
     * Builds the Chinese dictionary panels. simple_means.word_means are listed one per line in
     * dict1, or the title "暂无" is shown when simple_means is absent. zdict must be non-null. Its
     * detail and simple parts decide the layout: idiom fields (chenyu) take priority, then detail
     * or simple meanings. A toast is shown when both parts are missing.
     */
    private void zhDict(String dict) {
        Log.e(TAG, "zhDict: ZhBean");
        if (!dict.isEmpty()) {
            ZhResultBean mZhBean = GsonUtils.formJson(dict, ZhResultBean.class);
            ZhResultBean.WordResultDTO.ZdictDTO zdict = mZhBean.getWord_result().getZdict();
            if (mZhBean.getWord_result().getSimple_means() != null) {
                ZhResultBean.WordResultDTO.SimpleMeansDTO simple_means = mZhBean.getWord_result().getSimple_means();
                StringBuilder builder = new StringBuilder();
                for (String word_mean : simple_means.getWord_means()) {
                    builder.append(word_mean);
                    builder.append("\n");
                }
                dict1.setBackground(getDrawable(R.drawable.shape_dict_bg));
                dict1.addView(createTextView(builder.toString()));
            } else {
                dict1.addView(createTitle("暂无"));
            }
            // With both parts present, an idiom shows chenyu's fields with pinyin taken from
            // detail.means. Otherwise pinyin and meanings come from simple.means.
            if (zdict.getDetail() != null && zdict.getSimple() != null) {
                if (zdict.getDetail().getChenyu() != null) {
                    ZhResultBean.WordResultDTO.ZdictDTO.DetailDTO.ChenyuDTO chenyu = zdict.getDetail().getChenyu();
                    StringBuilder prBuilder = new StringBuilder();
                    for (ZhResultBean.WordResultDTO.ZdictDTO.DetailDTO.MeansDTO mean : zdict.getDetail().getMeans()) {
                        // Every pronunciation is bracketed and followed by a space. For example,
                        // word "好" with pinyin "hǎo" and "hào" gives the header "好[ hǎo ] [ hào ]
                        // ".
                        prBuilder.append("[ ");
                        prBuilder.append(mean.getPinyin());
                        prBuilder.append(" ]");
                        prBuilder.append(" ");
                    }
                    dict3.addView(createTextView(zdict.getWord() + prBuilder.toString()));
                    dict3.addView(createTextView("同义词：" + chenyu.getSynonyms()));
                    dict3.addView(createTextView("反义词：" + chenyu.getAntonym()));
                    dict3.addView(createTextView("解释：" + chenyu.getExplain()));
                    dict3.addView(createTextView("例句：" + chenyu.getExample()));
                    dict3.addView(createTextView("语法：" + chenyu.getGrammer()));
                } else {
                    StringBuilder prBuilder = new StringBuilder();
                    StringBuilder meanBuilder = new StringBuilder();
                    for (ZhResultBean.WordResultDTO.ZdictDTO.SimpleDTO.MeansDTO mean : zdict.getSimple().getMeans()) {
                        prBuilder.append("[ ");
                        prBuilder.append(mean.getPinyin());
                        prBuilder.append(" ]");
                        prBuilder.append(" ");
                        // Each means entry can hold several exp groups, and each group several des
                        // entries. Every des main text becomes its own line in the meaning block.
                        for (ZhResultBean.WordResultDTO.ZdictDTO.SimpleDTO.MeansDTO.ExpDTO exp : mean.getExp()) {
                            for (ZhResultBean.WordResultDTO.ZdictDTO.SimpleDTO.MeansDTO.ExpDTO.DesDTO des : exp.getDes()) {
                                meanBuilder.append(des.getMain());
                                meanBuilder.append("\n");
                            }
                        }
                    }
                    dict3.addView(createTextView(zdict.getWord() + prBuilder.toString()));
                    dict3.addView(createTextView(meanBuilder.toString()));
                }
            } else if (zdict.getSimple() == null && zdict.getDetail() != null) {
                if (zdict.getDetail().getChenyu() != null) {
                    ZhResultBean.WordResultDTO.ZdictDTO.DetailDTO.ChenyuDTO chenyu = zdict.getDetail().getChenyu();
                    StringBuilder prBuilder = new StringBuilder();
                    if (mZhBean.getWord_result().getSimple_means() != null) {
                        for (ZhResultBean.WordResultDTO.SimpleMeansDTO.SymbolsDTO word_symbol : mZhBean.getWord_result().getSimple_means().getSymbols()) {
                            prBuilder.append("[ ");
                            prBuilder.append(word_symbol.getWord_symbol());
                            prBuilder.append(" ]");
                            prBuilder.append(" ");
                        }
                    }
                    dict3.addView(createTextView(zdict.getWord() + prBuilder.toString()));
                    dict3.addView(createTextView("同义词：" + chenyu.getSynonyms()));
                    dict3.addView(createTextView("反义词：" + chenyu.getAntonym()));
                    dict3.addView(createTextView("解释：" + chenyu.getExplain()));
                    dict3.addView(createTextView("例句：" + chenyu.getExample()));
                    dict3.addView(createTextView("语法：" + chenyu.getGrammer()));
                } else {
                    StringBuilder prBuilder = new StringBuilder();
                    StringBuilder meanBuilder = new StringBuilder();
                    for (ZhResultBean.WordResultDTO.ZdictDTO.DetailDTO.MeansDTO mean : zdict.getDetail().getMeans()) {
                        prBuilder.append("[ ");
                        prBuilder.append(mean.getPinyin());
                        prBuilder.append(" ]");
                        prBuilder.append(" ");
                        for (ZhResultBean.WordResultDTO.ZdictDTO.DetailDTO.MeansDTO.ExpDTO exp : mean.getExp()) {
                            for (ZhResultBean.WordResultDTO.ZdictDTO.DetailDTO.MeansDTO.ExpDTO.DesDTO des : exp.getDes()) {
                                meanBuilder.append(des.getMain());
                                meanBuilder.append("\n");
                            }
                        }
                    }
                    dict3.addView(createTextView(zdict.getWord() + prBuilder.toString()));
                    dict3.addView(createTextView(meanBuilder.toString()));
                }
            } else if (zdict.getDetail() == null && zdict.getSimple() != null) {
                StringBuilder prBuilder = new StringBuilder();
                StringBuilder meanBuilder = new StringBuilder();
                for (ZhResultBean.WordResultDTO.ZdictDTO.SimpleDTO.MeansDTO mean : zdict.getSimple().getMeans()) {
                    prBuilder.append("[ ");
                    prBuilder.append(mean.getPinyin());
                    prBuilder.append(" ]");
                    prBuilder.append(" ");
                    for (ZhResultBean.WordResultDTO.ZdictDTO.SimpleDTO.MeansDTO.ExpDTO exp : mean.getExp()) {
                        for (ZhResultBean.WordResultDTO.ZdictDTO.SimpleDTO.MeansDTO.ExpDTO.DesDTO des : exp.getDes()) {
                            meanBuilder.append(des.getMain());
                            meanBuilder.append("\n");
                        }
                    }
                }
                dict3.addView(createTextView(zdict.getWord() + prBuilder.toString()));
                dict3.addView(createTextView(meanBuilder.toString()));
            } else {
                showToast("暂时没有词典内容！");
            }
        }
    }

    /**
     * Builds the English dictionary panels. simple_means.symbols, simple_means.tags and edict must
     * all be non-null. Each part of speech becomes one dict1 row, each core tag becomes a chip in
     * dict2, and each edict item becomes one numbered block in dict3.
     */
    private void enDict(String dict) {
        Log.e(TAG, "zhDict: EnBean");
        if (!dict.isEmpty()) {
            EnResultBean mEnBean = GsonUtils.formJson(dict, EnResultBean.class);
            EnResultBean.WordResultDTO.EdictDTO edict = mEnBean.getWord_result().getEdict();
            for (EnResultBean.WordResultDTO.SimpleMeansDTO.SymbolsDTO symbol : mEnBean.getWord_result().getSimple_means().getSymbols()) {
                for (EnResultBean.WordResultDTO.SimpleMeansDTO.SymbolsDTO.PartsDTO part : symbol.getParts()) {
                    // A part and its meanings form one row. For example, part "n." with means
                    // "apple" and "fruit" gives "n. apple;fruit;".
                    StringBuilder builder = new StringBuilder("");
                    builder.append(part.getPart());
                    builder.append(" ");
                    for (String mean : part.getMeans()) {
                        builder.append(mean);
                        builder.append(";");
                    }
                    dict1.setBackground(getDrawable(R.drawable.shape_dict_bg));
                    dict1.addView(createTextView(builder.toString()));
                }
            }
            for (String core : mEnBean.getWord_result().getSimple_means().getTags().getCore()) {
                dict2.addView(createTagTextView(core));
            }

            // Each item lists its pos, then each tr_group's first tr numbered from 1, followed by
            // that group's similar words. For example, pos "noun" with one group tr "the fruit"
            // and similar "pome" gives "noun\n1. the fruit\n  synonym:pome;\n". Every tr list must
            // be non-empty.
            for (EnResultBean.WordResultDTO.EdictDTO.ItemDTO item : edict.getItem()) {
                StringBuilder builder = new StringBuilder();
                builder.append(item.getPos());
                builder.append("\n");
                for (int m = 0; m < item.getTr_group().size(); m++) {
                    builder.append((m + 1) + ". ");
                    builder.append(item.getTr_group().get(m).getTr().get(0));
                    builder.append("\n");
                    if (item.getTr_group().get(m).getSimilar_word().size() != 0) {
                        builder.append("  ");
                        builder.append("synonym:");
                        for (String similarWord : item.getTr_group().get(m).getSimilar_word()) {
                            builder.append(similarWord);
                            builder.append(";");
                        }
                    }
                    builder.append("\n");
                }
                dict3.addView(createTextView(builder.toString()));
            }
        }
    }

    /**
     * Shows the word_name of simple_means under the title "释义". Any exception while reading the
     * JSON as MeanBean, including a missing nested object, falls back to MeanBean2. Exceptions
     * raised by the fallback are not caught here.
     */
    private void meanDict(String dict) {
            Log.e(TAG, "zhDict: MeanBean");
        try {
            if (!dict.isEmpty()) {
                MeanBean mMeanBean= GsonUtils.formJson(dict, MeanBean.class);
                dict3.addView(createTitle("释义"));
                dict3.addView(createTextView(mMeanBean.getWord_result().getSimple_means().getWord_name()));
            }
        }catch (Exception e){
            MeanBean2 mMeanBean2= GsonUtils.formJson(dict, MeanBean2.class);
            dict3.addView(createTitle("释义"));
            dict3.addView(createTextView(mMeanBean2.getWord_result().getSimple_means().getWord_name()));
        }
        }
    /**
     * Plain black 14sp row used for every dictionary line.
     */
    private TextView createTextView(String text){
        TextView textView = new TextView(TranslationActivity.this);
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(14);
        return textView;
    }

    /**
     * Tag chip for dict2. The 7dp and 2dp values are converted to pixels with dip2px and give the
     * padding, and 7dp also gives the left and right margins between chips.
     */
    private TextView createTagTextView(String text) {
        TextView textView = new TextView(TranslationActivity.this);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#00BC9B"));
        textView.setTextSize(14);
        int px = MyUtils.Custom.dip2px(this, 7);
        int py = MyUtils.Custom.dip2px(this, 2);
        textView.setPadding(px, py, px, py);
        textView.setBackground(getDrawable(R.drawable.shape_blue2));
        LinearLayout.LayoutParams tv1MarginParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv1MarginParam.setMargins(px, 0, px, 0);
        textView.setLayoutParams(tv1MarginParam);
        return textView;
    }


    /**
     * Grey 18sp section heading. setMarginStart takes raw pixels, so the start margin is 5px
     * rather than 5dp.
     */
    private TextView createTitle(String text) {
        TextView textView = new TextView(TranslationActivity.this);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#CACACA"));
        textView.setTextSize(18);
        LinearLayout.LayoutParams tv1MarginParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv1MarginParam.setMarginStart(5);
        textView.setLayoutParams(tv1MarginParam);
        return textView;
    }

    /**
     * Both listeners are assigned in initData and swapped onto mYuyin by the editor's text
     * watcher.
     */
    private View.OnClickListener mAudioClick;
    private View.OnClickListener mClearClick;

    //翻译结果通过之后,要动画
    private void doAnimer() {
        // The keyboard is hidden on every result, including later translations when the animation
        // no longer runs.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);//隐藏键盘
        if (showFlag) {
            mContentLayout.setVisibility(View.VISIBLE);
            startAnimation(Color.WHITE, Color.parseColor("#FF0085FC"));
            showFlag = false;
        }
    }

    //加载录音的dialog
    private void loadAudioDialog() {
          /* 录音弹出dialog */
        if (audioDialog == null) {
            audioDialog = new AudioDialog(TranslationActivity.this);
        }
        audioDialog.setKeyBroadShow(false);
        audioDialog.show();
        /* Audio 事件 */
        audioDialog.setShowListener(new AudioDialog.AudioDialogShowListener() {
            @Override
            public void onStartAudio() {
                start();
            }
            @Override
            public void onEndAudio() {
                mRecognizer.stop();
            }
            @Override
            public void onCancelAudio() {
                mRecognizer.cancel();
            }
        });
    }
    //白色-》蓝色动画
    private void startAnimation(int start, int end) {
        AnimatorSet set = new AnimatorSet();
        ValueAnimator backAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), start, end);
        ValueAnimator textColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), end, start);
        backAnimator.addUpdateListener(valueAnimator -> {
            int value = (int) valueAnimator.getAnimatedValue();
            mRootLayout.setBackgroundColor(value);
        });
        textColorAnimator.addUpdateListener(valueAnimator -> {
            int value = (int) valueAnimator.getAnimatedValue();
            mLanguageForm.setTextColor(value);
            mLanguageTo.setTextColor(value);
            setTint(mChange,value,R.mipmap.ic_camera_change);
            setTint(mBack,value,R.mipmap.ic_page_back);
            setTint(mHistory,value,R.mipmap.ic_edit_history);
        });
        backAnimator.setDuration(500);
        textColorAnimator.setDuration(500);
        set.play(backAnimator).with(textColorAnimator);
        set.start();
    }

    /**
     * Puts the alternate "2" drawables back on the three top icons, replacing the tinted ones from
     * startAnimation, before the screen closes.
     */
    private void backIcon() {
        setIcon(mChange,R.mipmap.ic_camera_change2);
        setIcon(mBack,R.mipmap.ic_page_back2);
        setIcon(mHistory,R.mipmap.ic_edit_history2);
    }

    private void setIcon(ImageView icon,int drawable) {
            icon.setImageDrawable(getDrawable(drawable));
    }

    private void setTint(ImageView icon, int color, int res) {
        // DrawableCompat.wrap lets setTint work on all supported API levels. Because the drawable
        // is freshly loaded, the tint does not change other users of the same resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(this, res));
        DrawableCompat.setTint(drawable, color);
        icon.setImageDrawable(drawable);
    }

    /**
     * Copies the whole target text, including the newline after each segment, under the clip label
     * "Label".
     */
    private void textCopy(String text) {
        // 获取剪切板管理器
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 设置内容到剪切板
        cm.setPrimaryClip(ClipData.newPlainText("Label", text));
        showToast("文本已复制");
    }

    private void doVoice() {
        // Playback needs a speech value from the last result. The 30-character limit is checked
        // against the editor text, not the translation.
        if (currTTS == null||currTTS.isEmpty()){
            showToast("抱歉！此语种暂不支持发音");
        }else {
            if (mEdit.getText().length()>30){
                showToast("抱歉！暂不支持发音");
            }else {
                // The sound button's background becomes a frame animation. It runs while
                // VoiceManager plays and is replaced by the static icon when playback stops.
                iv_sound.setBackgroundResource(R.drawable.anim_green_sound);
                AnimationDrawable animaition = (AnimationDrawable) iv_sound.getBackground();
                VoiceManager.getInstance().start(currTTS, new VoiceManager.OnMediaPlayerListener() {
                    @Override
                    public void start() {
                        animaition.start();
                    }

                    @Override
                    public void stop() {
                        animaition.stop();
                        // The icon reset is posted with runOnUiThread so the view is always
                        // touched on the main thread, whatever thread calls stop.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iv_sound.setBackgroundResource(R.mipmap.ic_sound111);
                            }
                        });

                    }
                });
            }
        }
    }

    @Override
    protected void finishModule() {


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback only if it is running. The recognizer is released on every pause.
        if (VoiceManager.getInstance().isPlay()){
            VoiceManager.getInstance().pause();
        }
        if (mRecognizer != null) {
            mRecognizer.release();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isCurrPage = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing isCurrPage makes the recognition callbacks ignore results while the screen is
        // not visible. The shared VoiceManager is also fully stopped and released here.
        isCurrPage = false;
        VoiceManager.getInstance().stop();
        VoiceManager.getInstance().release();
        VoiceManager.getInstance().to_null();
    }

    @Override
    public void onBackPressed() {
        // Resets the icons before the default back handling closes the activity, the same as the
        // back button below.
        backIcon();
    super.onBackPressed();
    }
    @OnClick({R.id.iv_back, R.id.iv_history, R.id.iv_language_change, R.id.tv_language_from, R.id.tv_language_to, R.id.rl_sound, R.id.iv_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                backIcon();
                finish();
                break;
            case R.id.iv_history:
                launch(HistoryActivity.class);
                break;
            case R.id.iv_language_change:
                languageFormToChange();
                break;
            case R.id.tv_language_from:
                // Request code 0 picks the source language and 1 the target; onActivityResult
                // matches on the same codes.
                launchForResult(0);
                break;
            case R.id.tv_language_to:
                launchForResult(1);
                break;
            case R.id.rl_sound:
                doVoice();
                break;
            case R.id.iv_copy:
                textCopy(mTextTo.getText().toString());
                break;
        }
    }

    private void languageFormToChange() {
        // The check is on the label text, not the code. When the source shows "自动检测" the swap is
        // refused, because auto-detect cannot become a target. For example, zh→en becomes en→zh,
        // while auto→en stays unchanged with a toast.
        if ("自动检测".equals(mLanguageForm.getText().toString())) {
            showToast("目标语言不能为自动检测！");
            return;
        }
        String fromType=mLanguageFormType;
        mLanguageFormType=mLanguageToType;
        mLanguageToType=fromType;
        String fromName = mLanguageForm.getText().toString();
        mLanguageForm.setText(mLanguageTo.getText().toString());
        mLanguageTo.setText(fromName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing result intent, for example when the picker closes without setting one, leaves
        // both languages unchanged. resultCode is not checked.
        if (data == null){
            return;
        }
        switch (requestCode) {
            case 0:
                mLanguageFormType = data.getStringExtra("language_code");
                longNameLogic(mLanguageForm, data.getStringExtra("language"));
                break;
            case 1:
                // Choosing a target language translates again at once through editTran. That
                // spends a daily use for non-VIP users, or shows the empty-text toast.
                mLanguageToType = data.getStringExtra("language_code");
                longNameLogic(mLanguageTo, data.getStringExtra("language"));
                editTran();
                break;
        }
    }


    /**
     * Most callbacks only log. The final result is parsed from its origal JSON into VoiceBean, and
     * best_result goes into the editor, which fires the watcher but does not translate. Raw audio
     * frames feed the dialog's waveform. Both UI updates run only while isCurrPage is true.
     */
    private void voiceListener() {
        mRecognizer = MyRecognizer.getInstance(this);
        mRecognizer.setEventListener(new IRecogListener() {
            @Override
            public void onAsrReady() {
                Log.e(TAG, "onAsrReady: ");
            }

            @Override
            public void onAsrBegin() {
                Log.e(TAG, "onAsrBegin: ");
            }

            @Override
            public void onAsrEnd() {
                Log.e(TAG, "onAsrEnd: ");
            }

            @Override
            public void onAsrPartialResult(String[] results, RecogResult recogResult) {
                Log.e(TAG, "onAsrPartialResult: " + GsonUtils.toJson(recogResult));
            }

            @Override
            public void onAsrOnlineNluResult(String nluResult) {
                Log.e(TAG, "onAsrOnlineNluResult: " + nluResult);
            }

            @Override
            public void onAsrFinalResult(String[] results, RecogResult recogResult) {
                if (isCurrPage) {
                    Log.e(TAG, "onAsrFinalResult: " + GsonUtils.toJson(recogResult));
                    VoiceBean voiceBean = GsonUtils.formJson(recogResult.getOrigalJson(), VoiceBean.class);
                    mEdit.setText(voiceBean.getBest_result());
                    audioDialog.dismiss();
                }
            }

            @Override
            public void onAsrFinish(RecogResult recogResult) {
                Log.e(TAG, "onAsrFinish: " + GsonUtils.toJson(recogResult));
            }

            @Override
            public void onAsrFinishError(int errorCode, int subErrorCode, String descMessage, RecogResult recogResult) {
                Log.e(TAG, "onAsrFinishError: " + recogResult.toString());
            }

            @Override
            public void onAsrLongFinish() {
                Log.e(TAG, "onAsrLongFinish: ");
            }

            @Override
            public void onAsrVolume(int volumePercent, int volume) {
                Log.e(TAG, "onAsrVolume: " + volume);
            }

            @Override
            public void onAsrAudio(byte[] data, int offset, int length) {
                Log.e(TAG, "onAsrAudio: " + length);
                if (isCurrPage) {
                    audioDialog.setWaveData(data);
                }
            }

            @Override
            public void onAsrExit() {
                Log.e(TAG, "onAsrExit: ");
            }

            @Override
            public void onOfflineLoaded() {
                Log.e(TAG, "onOfflineLoaded: ");
            }

            @Override
            public void onOfflineUnLoaded() {
                Log.e(TAG, "onOfflineUnLoaded: ");
            }
        });
    }


    /**
     * 开始语音识别
     */
    protected void start() {
        // 发送开始事件开始识别
        Map<String, Object> params = new HashMap<String, Object>();
        // These two flags ask the recognizer to report volume and raw audio. That is what drives
        // onAsrVolume, and onAsrAudio feeding the dialog's waveform.
        params.put("accept-audio-volume", true);
        params.put("accept-audio-data",true);
        Log.i(TAG, "设置的start输入参数：" + params);
        // AutoCheck runs checkAsr with the same parameters. For message 100 the handler calls
        // obtainErrorMessage while holding the AutoCheck object's lock. Recognition then starts
        // right away, without waiting for the check to finish.
        new AutoCheck(this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        autoCheck.obtainErrorMessage();
                    }
                }
            }
        }, false).checkAsr(params);
        mRecognizer.start(params);
    }

    /**
     * Names longer than four characters are cut to four plus "...". For example, a five-character
     * name "阿拉伯语言" shows as "阿拉伯语...", while a four-character name is shown whole. language must
     * be non-null.
     */
    private void longNameLogic(TextView textView, String language) {
        if (language.length() > 4) {
            textView.setText(language.substring(0, 4) + "...");
        } else {
            textView.setText(language);
        }
    }
}
