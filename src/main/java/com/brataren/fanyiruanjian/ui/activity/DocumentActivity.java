/*
 * Lists local office documents on the device, lets the user pick one and a language pair, and
 * sends it to a server for document translation. Opening the screen or tapping the scan icon runs
 * a background scan that fills fileList and shows it in the adapter. Typing in the search box
 * replaces the shown list with a filtered copy. The translation then runs as a chain: a count
 * request, a start request that returns a request id, repeated result polling, and a download that
 * is saved to local records and opened in a reader. All steps share checkPosition, an index into
 * whatever list the adapter currently shows.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.api.ApiService;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.core.request.DownloadManager;
import com.brataren.fanyiruanjian.db.bean.LocalFileBean;
import com.brataren.fanyiruanjian.db.helper.FileImpl;
import com.brataren.fanyiruanjian.entity.bean.common.DocuResultBean;
import com.brataren.fanyiruanjian.entity.bean.common.DocumentBean;
import com.brataren.fanyiruanjian.entity.bean.user.EditInfoBean;
import com.brataren.fanyiruanjian.entity.params.DocuParams;
import com.brataren.fanyiruanjian.entity.params.TimeParams;
import com.brataren.fanyiruanjian.ui.adapter.DocumentAdapter;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.RxSchedulers;
import com.brataren.fanyiruanjian.utils.docu.DocSigner;
import com.brataren.fanyiruanjian.utils.listener.SimpleTextWatcher;
import com.brataren.fanyiruanjian.widget.dialog.DocumentTranslationDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.tencent.smtt.sdk.ValueCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DocumentActivity extends BaseActivity implements ValueCallback<String> {

    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.iv_language_change)
    ImageView mChange;
    @BindView(R.id.tv_language_from)
    TextView mLanguageForm;
    @BindView(R.id.tv_language_to)
    TextView mLanguageTo;
    @BindView(R.id.iv_history)
    ImageView mHistory;
    @BindView(R.id.top_layout)
    RelativeLayout mTop;
    @BindView(R.id.et_document_search)
    EditText documentSearch;
    @BindView(R.id.rv_document)
    RecyclerView documentList;
    private DocumentAdapter mAdapter;

    /**
     * Language codes sent to the server through DocuParams.lang; the two TextViews hold only the
     * display labels, so codes and labels are kept in step by hand.
     */
    private String mLanguageFormType = "zh";
    private String mLanguageToType = "en";

    private CustomDialog scanDialog;
    private ArrayList<DocumentBean> fileList;
    private ArrayList<DocumentBean> searchList;
    /**
     * Index of the selected row in the adapter's current list, or -1 when nothing is selected; it
     * is reset whenever that list is replaced.
     */
    private int checkPosition = -1;
    /**
     * Counts result polls for the current translation; startTran and loadFia set it back to 0.
     */
    private int times = 0;
    private int requestCount = 0;

    @BindView(R.id.btn_start_tran)
    Button startTran;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_document;
    }

    @Override
    protected void finishModule() {

    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        // Matches the default source code "zh" set above.
        mLanguageForm.setText("中文");
    }

    @Override
    protected void initView() {
        // The history button shows a scan icon, and its click handler starts a rescan.
        mHistory.setImageResource(R.mipmap.ic_scan);
        documentList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DocumentAdapter(null);
        documentList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            checkPosition = position;
            mAdapter.setPos(position);
        });
    }

    @Override
    protected void initData() {
        // Scans as soon as the screen opens; the same scan can be run again from the scan icon.
        showScanDialog();
        documentSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                searchFile(s);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_language_change, R.id.tv_language_from, R.id.tv_language_to, R.id.iv_history, R.id.btn_start_tran})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_history:
                showScanDialog();
                break;
            case R.id.iv_language_change:
                languageFormToChange();
                break;
            case R.id.tv_language_from:
                // Request codes 0 and 1 select which label and code onActivityResult updates.
                launchForResult2(0);
                break;
            case R.id.tv_language_to:
                launchForResult2(1);
                break;
            case R.id.btn_start_tran:
                startTranslation();
                break;
        }
    }

    /**
     * 搜索文件列表
     */
    private void searchFile(CharSequence s) {
        // Clears the selection because the row indexes change once the adapter shows the filtered
        // list.
        checkPosition = -1;
        if (searchList == null)
            searchList = new ArrayList<>();
        else searchList.clear();
        // The match is case-sensitive and searches every scanned file; an empty query matches
        // every name, so clearing the box brings back the full list.
        for (DocumentBean bean : fileList) {
            if (bean.getFileName().contains(s))
                searchList.add(bean);
        }
        mAdapter.setList(searchList);
        mAdapter.setPos(-1);
    }

    /**
     * 切换语言
     */
    private void languageFormToChange() {
        final String temp = mLanguageFormType;
        final String temp2;
        // A source label of "自动检测" (auto detect) is refused, because a swap would make auto detect
        // the target language.
        if ("自动检测".equals(mLanguageForm.getText().toString())) {
            showToast("目标语言不能为自动检测！");
            return;
        }

        mLanguageFormType = mLanguageToType;
        mLanguageToType = temp;
        temp2 = mLanguageForm.getText().toString();
        mLanguageForm.setText(mLanguageTo.getText().toString());
        mLanguageTo.setText(temp2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        switch (requestCode) {
            case 0:
                String code = data.getStringExtra("language_code");
                // Choosing "auto" changes only the label and keeps the previous source code, so
                // requests still send a concrete code.
                if (!code.equals("auto"))
                    mLanguageFormType = code;
                mLanguageForm.setText(data.getStringExtra("language"));
                break;
            case 1:
                mLanguageToType = data.getStringExtra("language_code");
                mLanguageTo.setText(data.getStringExtra("language"));
                break;
        }
    }

    private void showScanDialog() {
        // The old results are cleared before the dialog appears, so a rescan never adds
        // duplicates.
        if (fileList == null)
            fileList = new ArrayList<>();
        else {
            fileList.clear();
        }
        // The dialog cannot be cancelled; it stays up until findFile's subscriber dismisses it on
        // success or failure.
        scanDialog = CustomDialog.show(this, R.layout.layout_dialog_scan, (dialog, v) -> {
            //属性设置
            View rotateView = v.findViewById(R.id.iv_radar);
            RotateAnimation animation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animation.setFillAfter(true);
            animation.setRepeatCount(RotateAnimation.INFINITE);
            animation.setDuration(1500);
            animation.setInterpolator(new LinearInterpolator());
            rotateView.setAnimation(animation);
            animation.start();
            // The scan starts only after the dialog layout is bound, so scanDialog is normally set
            // before the dismiss call runs.
            findFile();
        }).setCancelable(false);

    }

    private void findFile() {
        // Fixed directories on external storage that are scanned on releases before API 30; only
        // their direct children are examined.
        File[] dir = {new File("/storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"),
                new File("/storage/emulated/0/Android/data/com.tencent.mm/micromsg/download")};
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // From API 30 the scan goes through MediaStore instead of reading these directories
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                findStartAQ();
            } else {
                for (File file : dir) {
                    if (file.exists()) {
                        findStart(file);
                    }
                }
            }
            // One empty item tells the main thread that fileList is complete; the value itself is
            // ignored.
            emitter.onNext("");

        }).compose(RxSchedulers.io_main()).subscribe(s -> {
            if (null != scanDialog)
                scanDialog.doDismiss();
            // Runs on the main thread after the io-thread scan has finished filling fileList.
            mAdapter.setList(fileList);
        }, throwable -> {
            if (null != scanDialog) {
                scanDialog.doDismiss();
                showToast("扫描失败");
            }
            Log.e(TAG, "findFile: " + throwable.getMessage());
        });
    }

    private void findStart(File file) {
        File[] toStart = file.listFiles();
        // listFiles returns null for an unreadable directory, which ends the scan of that
        // directory.
        if (toStart == null) return;
        for (File temp : toStart) {
            if (!temp.isDirectory()) {
                String name = temp.getName();
                String path = temp.getAbsolutePath();
                // The suffix tests are case-sensitive, so "a.PDF" is skipped; ".xls" does not
                // match "b.xlsx", because endsWith compares the whole suffix.
                if (name.endsWith(".pdf"))
                    addFile(path, name, "pdf");
                else if (name.endsWith(".xls"))
                    addFile(path, name, "xls");
                else if (name.endsWith(".xlsx"))
                    addFile(path, name, "xlsx");
                else if (name.endsWith(".doc"))
                    addFile(path, name, "doc");
                else if (name.endsWith(".docx"))
                    addFile(path, name, "docx");
                else if (name.endsWith(".pptx"))
                    addFile(path, name, "pptx");
            }
        }
    }

    private void findStart(List<File> toStart) {
        for (File temp : toStart) {
            // Null entries come from uriToFileApiQ when a URI could not be turned into a file.
            if (temp != null && !temp.isDirectory()) {
                String name = temp.getName();
                String path = temp.getAbsolutePath();
                if (name.endsWith(".pdf"))
                    addFile(path, name, "pdf");
                else if (name.endsWith(".xls"))
                    addFile(path, name, "xls");
                else if (name.endsWith(".xlsx"))
                    addFile(path, name, "xlsx");
                else if (name.endsWith(".doc"))
                    addFile(path, name, "doc");
                else if (name.endsWith(".docx"))
                    addFile(path, name, "docx");
                else if (name.endsWith(".pptx"))
                    addFile(path, name, "pptx");
            }
        }
    }

    private void findStartAQ() {
        // Each MediaStore match is copied into the external cache first, so the recorded paths
        // point at those copies and not at the originals.
        List<Ubean> uris = dFiles(this, "Download");
        List<File> toStart = new ArrayList<>();
        for (Ubean u : uris) {
            File file = uriToFileApiQ(u.name, u.uri, this);
            toStart.add(file);
        }

        findStart(toStart);
    }

    private void findStart(DocumentFile file) {
        for (DocumentFile temp : file.listFiles()) {
            if (!temp.isDirectory()) {
                String name = temp.getName();
                // Records the path part of the document URI, not a filesystem path.
                String path = temp.getUri().getPath();
                if (name.endsWith(".pdf"))
                    addFile(path, name, "pdf");
                else if (name.endsWith(".xls"))
                    addFile(path, name, "xls");
                else if (name.endsWith(".xlsx"))
                    addFile(path, name, "xlsx");
                else if (name.endsWith(".doc"))
                    addFile(path, name, "doc");
                else if (name.endsWith(".docx"))
                    addFile(path, name, "docx");
                else if (name.endsWith(".pptx"))
                    addFile(path, name, "pptx");
            }
        }
    }


    private void startTranslation() {
        // Translation needs a row selected in the current list.
        if (checkPosition == -1) {
            showToast("请选择需要翻译的文档");
            return;
        }

        DocumentTranslationDialog dialog = new DocumentTranslationDialog(this);
        dialog.setLanguage(mLanguageForm.getText().toString(), mLanguageTo.getText().toString());
        // The upload chain starts only after the user confirms in the dialog.
        dialog.setDocumentListener(()->{
            preDocTran();
        });
    }

    private void preDocTran(){
        showLoading("翻译中…");
        // Reads the row that is selected when confirmation happens; later steps read checkPosition
        // again.
        DocumentBean documentBean = mAdapter.getData().get(checkPosition);
        DocuParams params = new DocuParams();
        params.lang(mLanguageFormType, mLanguageToType);
        params.setType(documentBean.getFileType());
        params.put("file", new File(documentBean.getFilePath()), "mutipart/form-data");
        // The field map is built before signing, so the signature is added to the map by hand
        // further down.
        HashMap<String, String> maps = params.toMap(false);

        File file = new File(documentBean.getFilePath());
        RequestBody requestBody = RequestBody.create(MediaType.parse("mutipart/form-data"), file);
        MultipartBody.Part filePart = null;
        try {
            // The file name is URL-encoded so that non-ASCII names survive in the multipart
            // header; if encoding fails, filePart stays null.
            filePart = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Signs without the file id, which is not known yet; startTran signs again with the flag
        // set once the id is known.
        String sign = DocSigner.sign(params, false);
        params.setSign(sign);
        maps.put("sign", sign);
        RetrofitUtils.getTranInstance().netCreate(ApiService.user.class).DOCCOUNT(filePart, maps).compose(RxSchedulers.io_main())
                .subscribe(countBean -> {
                    // Only this code continues the chain; any other code, or a network error, ends
                    // in loadFia.
                    if (countBean.getError_code().equals("52000")) {
                        // A character count of zero stops the chain with an empty-file message.
                        if (countBean.getData().getCharCount() == 0) {
                            hideLoading();
                            showToast("您可能上传了一份空文件，请核查～");
                        } else {
                            if (isLogin()) {
                                startTran(countBean.getData().getFileId(), params);
                            } else {
                                hideLoading();
                                goToLogin();
                            }
                        }
                    } else {
                        loadFia();
                    }
        }, throwable -> {
                    loadFia();
            Log.e(TAG, "preDocTran: " + throwable.getMessage());
        });
    }

    private void startTran(String fileId, DocuParams params) {
        params.setFileId(fileId);
        HashMap<String, String> maps = params.toMap(true);
        String sign = DocSigner.sign(params, true);
        maps.put("sign", sign);
        RetrofitUtils.getTranInstance().netCreate(ApiService.user.class).DOCCOUNT_TRAN(maps).compose(RxSchedulers.io_main()).subscribe(tranBean -> {
            // Resets the poll counter before the first result request.
            times = 0;
            if (tranBean.getError_code().equals("52000"))
                getDocuResult(tranBean.getData().getRequestId());
            else
                loadFia();
        }, throwable -> {
            loadFia();
            Log.e(TAG, "startTran: " + throwable.getMessage());
        });
    }

    private void getDocuResult(String requestId) {
        // Polls the result using only the request id returned by startTran.
        RetrofitUtils.getInstance(false).netCreate(ApiService.user.class).DOCCOUNT_RESULT(requestId).compose(RxSchedulers.io_main())
                .subscribe(resultBean -> {
                    if (resultBean.getSuccess()) {
                        DocumentBean data = mAdapter.getData().get(checkPosition);
                        downFile(resultBean, data.getFilePath());
                    } else if (resultBean.getErrorCode().equals("S24-A1-2010")) {
                        if (times < 25) {
                            ++times;
                            // The retry is posted on the RecyclerView, so it runs on the main
                            // thread after the delay.
                            documentList.postDelayed(() -> getDocuResult(requestId), 3000);
                        } else {
                            loadFia();
                        }
                    } else {
                        loadFia();
                    }
                }, throwable -> {
                    // A network error while polling hides the loader directly and does not call
                    // loadFia.
                    hideLoading();
                    showToast("亲，获取翻译结果失败，请稍后重试");
            Log.e(TAG, "getDocuResult: " + throwable.getMessage());
                });
    }

    private void downFile(DocuResultBean bean, String originPath) {
        DownloadManager manager = DownloadManager.getInstance();
        manager.setProgressListener(new DownloadManager.ProgressListener() {
            @Override
            public void progressChanged(int percent) {

            }

            @Override
            public void progressCompleted(String path) {
                hideLoading();
                // Stores the original name, result path, original path, file type and remote URL,
                // so the translation can be reopened later.
                LocalFileBean localFileBean = new LocalFileBean(new File(originPath).getName(),
                        path, originPath, mAdapter.getData().get(checkPosition).getFileType(),
                        bean.getResult().getFileSrcUrl(), true);
                FileImpl.insertFile(DocumentActivity.this, localFileBean);

                // Opens the result with the original path passed alongside it.
                FileReaderActivity.launch(DocumentActivity.this, path, originPath);
            }
        });

        File file = getCacheDir();
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileNames = new File(originPath).getName();
        // Keeps the text after the last dot; with no dot, lastIndexOf gives -1 and the whole name
        // is kept.
        fileNames = fileNames.substring(fileNames.lastIndexOf(".") + 1);
        // A PDF result is saved as "result_.docx"; for "notes.xlsx" the extension is "xlsx" and
        // the file is saved as "result_notes.xlsx".
        if (fileNames.contains("pdf")) {
            manager.start(this, bean.getResult().getFileSrcUrl(), file.getAbsolutePath(), "result_." + "docx");
        } else
            manager.start(this, bean.getResult().getFileSrcUrl(), file.getAbsolutePath(), "result_" + new File(originPath).getName());

    }

    /**
     * 消耗翻译卡次数
     *
     * @param times
     */
    private void consumeTimes(int times, String fileId, DocuParams params) {
        // Posts a body built from this context and the given count.
        RetrofitUtils.getInstance(false).netCreate(ApiService.user.class).CONSUME_TIMES(new TimeParams(this, times).toBody())
                .compose(RxSchedulers.io_main()).subscribe(new Consumer<EditInfoBean>() {
            @Override
            public void accept(EditInfoBean editInfoBean) throws Exception {
                if (editInfoBean.isSuccess()) {
                    // Translation starts only after the count is consumed; getInfo(null) then
                    // refreshes the user data.
                    startTran(fileId, params);
                    getInfo(null);
                } else {
                    hideLoading();
                    showToast("消耗翻译卡次数失败,请稍后重试！");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed request is only logged; the loader and the chain are left as they are.
                String msg = throwable.getMessage();
                Log.e(TAG, "times: " + msg);
            }
        });
    }

    private void loadFia() {
        // Resets the poll counter so that the next translation starts polling from zero.
        if (times != 0)
            times = 0;
        hideLoading();
        showToast("亲，服务器开小差，请稍后查看");
    }

    private void addFile(String path, String name, String type) {
        // The constructor takes the path, then the type, then the name.
        fileList.add(new DocumentBean(path, type, name));
    }

    @Override
    public void onReceiveValue(String value) {
        // Implements the ValueCallback interface; each value it receives is only logged.
        Log.e(TAG, "onReceiveValue: ---" + value);
    }

    private List<Ubean> dFiles(Context context, String f) {
        List<Ubean> files = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        Uri collection = MediaStore.Files.getContentUri("external");
        // Queries the whole external Files collection with no projection or filter; the filtering
        // by extension is done below.
        Cursor cursor = contentResolver.query(collection, null, null, null, null);

        if (cursor != null) {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
            int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);

            while (cursor.moveToNext()) {
                long id = cursor.getLong(idColumn);
                String displayName = cursor.getString(nameColumn);
                if (displayName == null) continue;
                // The extension is the last dot-separated part: "a.tar.pdf" gives "pdf", while
                // "README" yields one part and is skipped.
                String[] split = displayName.split("\\.");
                if (split.length > 1) {
                    String type = split[split.length - 1];
                    if (type.equals("docx") || type.equals("xlsx") || type.equals("doc")
                            || type.equals("xls") || type.equals("pdf") || type.equals("pptx")) {
                        Log.e(TAG, "uriToFileApiQ: " + displayName);
                        // Builds the item's content URI by appending its _ID to the collection
                        // URI.
                        Uri contentUri = collection.buildUpon().appendPath(id + "").build();
                        Ubean u = new Ubean(contentUri, displayName);
                        files.add(u);
                    }
                }
            }
            cursor.close();
        }
        return files;
    }

    /**
     * Pairs a MediaStore content URI with its display name, which later becomes the name of the
     * cache copy.
     */
    private class Ubean {
        private Uri uri;
        private String name;

        public Ubean(Uri uri, String name) {
            this.uri = uri;
            this.name = name;
        }

        public Uri getUri() {
            return uri;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Returns a File for a file URI directly, or copies a content URI into the external cache. Any
     * other scheme, or an IOException before the copy completes, gives null.
     */
    private File uriToFileApiQ(String name, Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        File file = null;
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            ContentResolver contentResolver = context.getContentResolver();
            try {
                InputStream is = contentResolver.openInputStream(uri);
                // Copies are named after the display name, so two items with the same name end up
                // in the same cache file.
                File cache = new File(context.getExternalCacheDir().getAbsolutePath(), name);
                FileOutputStream fos = new FileOutputStream(cache);
                // android.os.FileUtils.copy needs API 29; it is reached only from the API 30
                // branch of findFile.
                FileUtils.copy(is, fos);
                file = cache;
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
