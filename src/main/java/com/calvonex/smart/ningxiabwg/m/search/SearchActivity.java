/*
 * Lets a visitor find exhibits by file number in the language HdAppConfig reports. With an empty
 * box, the list shows that language's search history from LitePal, or every exhibit when the
 * history is empty. Typing runs a lookup through HdResDBUtil on each edit, and pressing the search
 * key does the same with toast feedback. Tapping a result records it in the history table for the
 * language and opens ExhibitDetail. Tapping a history row writes its number into the box, whose
 * text watcher then runs the lookup.
 */
package com.calvonex.smart.ningxiabwg.m.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvonex.smart.ningxiabwg.m.BaseActivity;
import com.calvonex.smart.ningxiabwg.m.R;
import com.calvonex.smart.ningxiabwg.m.db.ExhibitChinese;
import com.calvonex.smart.ningxiabwg.m.db.ExhibitEnglish;
import com.calvonex.smart.ningxiabwg.m.db.ExhibitJapanese;
import com.calvonex.smart.ningxiabwg.m.entity.Exhibit;
import com.calvonex.smart.ningxiabwg.m.ui.activity.exhibit.ExhibitDetail;
import com.calvonex.smart.ningxiabwg.m.utils.DisplayUtils;
import com.calvonex.smart.ningxiabwg.m.utils.HdAppConfig;
import com.calvonex.smart.ningxiabwg.m.utils.HdResDBUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class SearchActivity extends BaseActivity {

    EditText mEtSearch;
    RecyclerView mRecyclerView;
    TextView mTvTitle;

    private List<Exhibit> mData = new ArrayList<Exhibit>();
    private SearchHistoryChineseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must come before any use of mEtSearch, mRecyclerView or mTvTitle, which the generated
        // binder fills.
        ButterKnife.bind(this);
        // Opens the LitePal database so the history tables exist before showHistoryList queries
        // them.
        Connector.getWritableDatabase();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Fills the list before the listeners are attached, so the first display does not depend
        // on the text watcher.
        showHistoryList();
        DisplayUtils.setStatusBarLightMode(this.getWindow(),true);
        //模糊搜索
        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled: the keyboard is hidden first, then the lookup
                // runs with toasts enabled.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    fuzzySearch(true);
                }
                // Returning false leaves the editor's own handling of the action in place.
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, so typing 12 searches once for 1 and once for 12, and
                // deleting back to an empty box restores the history view; these searches show no
                // toasts.
                if(TextUtils.isEmpty(mEtSearch.getText())){
                    showHistoryList();
                }else{
                    fuzzySearch(false);
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The language string is matched exactly against CHINESE, ENGLISH and JAPANESE, each with its
     * own LitePal history table and adapter; any other value leaves the title and list as they
     * were. A non-empty history gets the history title, and an empty one falls back to the full
     * exhibit list under the list title.
     */
    private void showHistoryList(){
        if(HdAppConfig.getLanguage().equals("CHINESE")){
            List<ExhibitChinese>history = DataSupport.findAll(ExhibitChinese.class);
            if(!history.isEmpty()){
                mTvTitle.setText(this.getString(R.string.settings_search_history));
                mRecyclerView.setAdapter(new SearchHistoryChineseAdapter(history));
            }else{
                mTvTitle.setText(this.getString(R.string.exhibit_list));
                showAllExhibitList();
            }
        }else if(HdAppConfig.getLanguage().equals("ENGLISH")){
            List<ExhibitEnglish>history = DataSupport.findAll(ExhibitEnglish.class);
            if(!history.isEmpty()){
                mTvTitle.setText(this.getString(R.string.settings_search_history));
                mRecyclerView.setAdapter(new SearchExhibitEnglishAdapter(history));
            }else{
                mTvTitle.setText(this.getString(R.string.exhibit_list));
                showAllExhibitList();
            }
        }else if(HdAppConfig.getLanguage().equals("JAPANESE")){
            List<ExhibitJapanese>history = DataSupport.findAll(ExhibitJapanese.class);
            if(!history.isEmpty()){
                mTvTitle.setText(this.getString(R.string.settings_search_history));
                mRecyclerView.setAdapter(new SearchExhibitJapaneseAdapter(history));
            }else{
                mTvTitle.setText(this.getString(R.string.exhibit_list));
                showAllExhibitList();
            }
        }
    }

    private void showAllExhibitList(){
        // Loads every exhibit for the current language from HdResDBUtil.
        List<Exhibit> exhibitList = HdResDBUtil.getInstance().getAllExhibit(HdAppConfig.getLanguage());
        // Uses the inner ExhibitListAdapter, whose rows save history and open the detail screen,
        // not the adapter package's class of the same name.
        mRecyclerView.setAdapter(new ExhibitListAdapter(exhibitList));

    }


    /**
     * fromSearchKey is true only for an explicit search key press; only then are the empty-input and
     * no-result toasts shown, so typing does not spam messages.
     */
    private void fuzzySearch(boolean fromSearchKey){
        // The typed text is used as is, without trimming, so a lone space counts as input and is
        // searched.
        String fileNum = mEtSearch.getText().toString();
        if(!TextUtils.isEmpty(fileNum)){
            // A non-empty query always replaces the list, even when the result is empty, so the
            // screen shows an empty list rather than the history.
            mTvTitle.setText(R.string.exhibit_list);
            List<Exhibit> arr = HdResDBUtil.getInstance().getExhibitsByFileNum(HdAppConfig.getLanguage(),fileNum);
            mRecyclerView.setAdapter(new ExhibitListAdapter(arr));
            if(arr.isEmpty() && fromSearchKey){
                Toast.makeText(this,R.string.exhibit_not_exist,Toast.LENGTH_SHORT).show();
            }
        }else if(fromSearchKey){
            Toast.makeText(this,R.string.num_cannot_nll,Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Wired by the generated binder to the back icon; other ids are ignored.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
             finish();
        }
    }

    /**
     * 保存数据库搜索历史
     * @param exhibit
     */

    private void saveSearchHistory(Exhibit exhibit){
        // saveOrUpdate with the FileNo=? condition updates the row whose FileNo matches and
        // inserts only when none does, so tapping exhibit 001 twice leaves a single history row
        // for it. Unknown language values save nothing.
        if(HdAppConfig.getLanguage().equals("CHINESE")){
            ExhibitChinese exhibitChinese = new ExhibitChinese(exhibit.getFileNo(),exhibit.getName());
            exhibitChinese.saveOrUpdate("FileNo=?",exhibit.getFileNo());
        }else if(HdAppConfig.getLanguage().equals("ENGLISH")){

            ExhibitEnglish exhibitEnglish = new ExhibitEnglish(exhibit.getFileNo(),exhibit.getName());
            exhibitEnglish.saveOrUpdate("FileNo=?",exhibit.getFileNo());
        }else if(HdAppConfig.getLanguage().equals("JAPANESE")){

            ExhibitJapanese exhibitJapanese = new ExhibitJapanese(exhibit.getFileNo(),exhibit.getName());
            exhibitJapanese.saveOrUpdate("FileNo=?",exhibit.getFileNo());
        }
    }

    /**
     * History row for the Chinese table shows number and name. A tap writes the number into the
     * search box with the cursor at its end, which fires afterTextChanged and lists the matches.
     */
    private class SearchHistoryChineseAdapter extends  BaseQuickAdapter<ExhibitChinese,BaseViewHolder>{

        public SearchHistoryChineseAdapter(List<ExhibitChinese> data) {
            super(R.layout.item_search_history, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ExhibitChinese item) {
            helper.setText(R.id.tvNum,item.getFileNo());
            helper.setText(R.id.tvName,item.getName());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mEtSearch.setText(item.getFileNo());
                    mEtSearch.setSelection(item.getFileNo().length());
                }
            });
        }
    }

    /**
     * Same row binding for the English history table.
     */
    private class SearchExhibitEnglishAdapter extends  BaseQuickAdapter<ExhibitEnglish,BaseViewHolder>{

        public SearchExhibitEnglishAdapter(List<ExhibitEnglish> data) {
            super(R.layout.item_search_history, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ExhibitEnglish item) {
            helper.setText(R.id.tvNum,item.getFileNo());
            helper.setText(R.id.tvName,item.getName());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mEtSearch.setText(item.getFileNo());
                    mEtSearch.setSelection(item.getFileNo().length());
                }
            });
        }
    }

    /**
     * Same row binding for the Japanese history table.
     */
    private class SearchExhibitJapaneseAdapter extends  BaseQuickAdapter<ExhibitJapanese,BaseViewHolder>{

        public SearchExhibitJapaneseAdapter(List<ExhibitJapanese> data) {
            super(R.layout.item_search_history, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ExhibitJapanese item) {
            helper.setText(R.id.tvNum,item.getFileNo());
            helper.setText(R.id.tvName,item.getName());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mEtSearch.setText(item.getFileNo());
                    mEtSearch.setSelection(item.getFileNo().length());
                }
            });
        }
    }

    /**
     * Result row with name, file number and photo, using its own layout rather than the adapter
     * package's exhibit row.
     */
    private class ExhibitListAdapter extends BaseQuickAdapter<Exhibit,BaseViewHolder> {

        public ExhibitListAdapter(List<Exhibit> data) {
            super(R.layout.item_exhibit_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Exhibit item) {
            helper.setText(R.id.tvTitle,item.getName());
            helper.setText(R.id.tvNum,item.getFileNo());
            ImageView view = helper.getView(R.id.ivPhoto);
            Glide.with(mContext).load(item.getListItemImgPath()).into(view);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // History is written before leaving, so the row appears the next time
                    // showHistoryList runs, such as after the box is cleared.
                    saveSearchHistory(item);
                    Intent intent = new Intent(SearchActivity.this,ExhibitDetail.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(SearchActivity.this.getString(R.string.exhibit),item);
                    intent.putExtras(bundle);
                    // Started without a result, unlike the adapter package's ExhibitListAdapter,
                    // which sends request type 6 through startActivityForResult.
                    intent.putExtra("request_type",7);//通过搜索跳转
                    SearchActivity.this.startActivity(intent);
                }
            });
        }
    }
}
