/*
 * Drives a sticky-header list of download tasks: each row shows one DownloadEntity's icon, name,
 * progress and state, plus a main action button and a delete button. Rows are backed by
 * mPlanDetails, and mPositions maps each download URL to its current index so progress callbacks
 * can find a row quickly. Every method that adds, removes or reorders rows rebuilds mPositions and
 * then calls notifyDataSetChanged, so the map and list stay in step. Button clicks change the
 * entity's state, save it with update(), and then start or pause the Aria task. Rows in state 3 or
 * 5 fall under header id 1, and updateState moves them after all other rows.
 */
package com.bridetra.sdk.download.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.util.CommonUtil;
import com.bridetra.sdk.download.DownloadWapper;
import com.bridetra.sdk.download.ui.widget.StickyListHeadersAdapter;
import com.bridetra.sdk.download.ui.widget.StickyListHeadersListView;
import com.bridetra.sdk.download.ui.widget.XCRoundRectImageView;
import com.bridetra.sdk.download.utils.NetWorkUtil;
import com.bridetra.sdk.download.utils.PackageUtil;
import com.bridetra.sdk.download.utils.PicassoUtil;
import com.bridetra.sdk.download.utils.ResourceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves both the row views and the header views for the list; its list and index map are the only
 * state shared between callers.
 */
public class LangyaAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private Activity mContext;
    private LayoutInflater inflater;
    private List<DownloadEntity> mPlanDetails;
    /**
     * Maps download URL to row index. It must be rebuilt whenever mPlanDetails changes length or
     * order, or setProgress will update the wrong row.
     */
    private Map<String, Integer> mPositions = new ConcurrentHashMap<>();
    /**
     * Created once and reused for every row to colour the downloaded-size part of the
     * "current/total" text.
     */
    private ForegroundColorSpan foregroundColorSpan = null;
    /**
     * Keeps its last value when Aria returns a null list, so the header shows the previous count
     * rather than zero.
     */
    private int completeNum = 0;// 完成数量
    private int noCompleteNum = 0;// 正在下载数量

    public static boolean isFlowDown = false;
    /**
     * Clicks less than 500 ms after the previous one are ignored by isFastClick.
     */
    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Static, so the debounce window is shared across all adapter instances and all rows.
     */
    private static long lastClickTime;


    public LangyaAdapter(Activity context, List<DownloadEntity> planDetails) {
        mContext = context;
        foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "dk_dl_title_color_red")));
        inflater = LayoutInflater.from(context);
        mPlanDetails = planDetails;
        int index = 0;
        // URLs must be non-null because ConcurrentHashMap rejects null keys; if two entries share
        // a URL, the later index wins.
        for (DownloadEntity planItem : planDetails) {
            // 构建url 和索引的map，方便快速查找
            mPositions.put(planItem.getDownloadUrl(), index);
            index++;
        }
    }

    /**
     * Progress callback: it swaps in the fresh entity and redraws only that row's view in place,
     * without notifyDataSetChanged, so frequent updates do not rebuild the list.
     */
    public synchronized void setProgress(StickyListHeadersListView listView, DownloadEntity entry) {
        String url = entry.getDownloadUrl();

        int index = -1;
        if (mPositions.containsKey(url)) {
            index = mPositions.get(url);
        }
        // URLs that are not in the map, or indexes made stale by a shrinking list, are ignored
        // instead of throwing.
        if (index == -1 || index >= mPlanDetails.size()) {
            return;
        }
        // The row keeps the new entity object, so later binds and click listeners see its current
        // state.
        mPlanDetails.set(index, entry);
        updateView(listView, index);
    }

    /**
     * 更新指定位置view
     *
     * @param index 需要更新的view的位置
     */
    private void updateView(StickyListHeadersListView mListView, int index) {
        // List positions are converted to child indexes by subtracting the first visible position;
        // for example, row 7 with first visible 5 is child 2.
        int visibleFirstPosi = mListView.getFirstVisiblePosition();
        // 需要更新的view的位置在可见范围内
        if (index - visibleFirstPosi >= 0) {
            // 得到要更新的item的view
            View view = mListView.getChildAt(index - visibleFirstPosi);
            updateItemView(view, index);
        }
    }

    /**
     * 更新item
     */
    private void updateItemView(View view, int index) {
        if (null == view) {
            return;
        }
        // A visible child normally already carries a holder from getView; one is only built here
        // if the tag is missing.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (null == holder) {
            holder = new ViewHolder();
            initHolder(view, holder);
            view.setTag(holder);
        }
        setData(holder, index);
    }


    private void initHolder(View convertView, ViewHolder holder) {
        holder.img_plan = (XCRoundRectImageView) convertView.findViewById(ResourceUtil.getId(mContext, "manager_activity_download_list_item_icon"));
        holder.text_plan_name = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "manager_activity_download_list_item_name"));
        holder.state_tv = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "manager_activity_download_list_item_text_percent"));
        holder.progress_tv = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "manager_activity_download_list_item_text_progress"));
        holder.progressBar = (ProgressBar) convertView.findViewById(ResourceUtil.getId(mContext, "manager_activity_download_list_item_progress"));
        holder.downloadBtn = (Button) convertView.findViewById(ResourceUtil.getId(mContext, "btn_game_download_text"));
        holder.img_delete_download = (ImageView) convertView.findViewById(ResourceUtil.getId(mContext, "img_delete_download"));
    }


    /**
     * Reacts to a task's state change by changing the list's shape. State 8 removes the row,
     * states 3, 5 and 10 move it to the end, and any other state re-sorts so that state 3 and 5
     * rows trail. Each branch rebuilds mPositions and notifies the list.
     */
    public synchronized void updateState(DownloadEntity entry) {
        if (entry.getState() == 8) {
            int index = 0;
            mPositions.clear();
            // The loop walks a copy so the live list can be changed. index is only advanced for
            // kept rows, so it always points at the same row in the live list.
            for (DownloadEntity planItem : new ArrayList<>(mPlanDetails)) {
                if (planItem.getDownloadUrl().equals(entry.getDownloadUrl())) {
                    mPlanDetails.remove(index);
                } else {
                    mPositions.put(planItem.getDownloadUrl(), index);
                    index++;
                }
            }
            notifyDataSetChanged();
        } else if (entry.getState() == 3 || entry.getState() == 5 || entry.getState() == 10) {
                mPositions.clear();
                mPlanDetails.remove(entry);
                mPlanDetails.add(entry);
                int index = 0;
                for (DownloadEntity planItem : mPlanDetails) {
                    mPositions.put(planItem.getDownloadUrl(), index);
                    index++;
                }
                notifyDataSetChanged();
        } else {
            int index = -1;
            if (mPositions.containsKey(entry.getDownloadUrl())) {
                index = mPositions.get(entry.getDownloadUrl());
            }
            // A task that is not in the list yet does not trigger a re-sort.
            if (index == -1 || index >= mPlanDetails.size()) {
                return;
            } else {
                int size = mPlanDetails.size();
                //将已完成的放后面
                for (int i = size - 1; i >= 0; i--) {
                    DownloadEntity currentEntity = mPlanDetails.get(i);
                    if (currentEntity.getState() != 3 && currentEntity.getState() != 5) {
                        for (int j = i - 1; j >= 0; j--) {
                            DownloadEntity temp = mPlanDetails.get(j);
                            if (temp.getState() == 3 || temp.getState() == 5) {
                                mPlanDetails.set(i, temp);
                                mPlanDetails.set(j, currentEntity);
                                break;
                            }
                        }
                    }

                }
                // Indexes are rebuilt after the swaps because any row may have moved.
                mPositions.clear();
                int in = 0;// index是已知变量
                for (DownloadEntity planItem : mPlanDetails) {

                    mPositions.put(planItem.getDownloadUrl(), in);

                    in++;
                }
                notifyDataSetChanged();
            }
        }

    }

    @Override
    public int getCount() {
        return mPlanDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return mPlanDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable across the reorders done in
        // updateState.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(ResourceUtil.getLayoutId(mContext, "dk_dl_manager_activity_download_list_item"), parent, false);
            initHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setData(holder, position);
        return convertView;
    }

    /**
     * Binds one entity to a row. Every property that some state changes (colours, visibility,
     * button text) is reset or set on each call, because recycled views keep values from the
     * previous row.
     */
    private void setData(final ViewHolder holder, final int position) {
        final DownloadEntity item = mPlanDetails.get(position);
        if (item != null) {
            long size = item.getFileSize();
            PicassoUtil.show(mContext, item.getIconUrl(), holder.img_plan);
            long progress = item.getCurrentProgress();
            int itemProgress = 0;
            // Percent is progress×100/size in integer maths; for example, 50 of 200 bytes gives
            // 25. A zero size leaves it at 0 and avoids division by zero.
            if (size != 0) {
                itemProgress = (int) (progress * 100 / size);
            }
            holder.progressBar.setProgress(itemProgress);
            // Shown for every state but the finished ones, which hide it below.
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.text_plan_name.setText(item.getFileName().replace(".apk",""));
            String convert_ = covertCurrentSize(progress);
            String tmp = "";
            // A file size of exactly 1 is handled as unknown: the total is shown as "0.0B" and the
            // progress text is hidden.
            if(String.valueOf(size).equals("1")){
                tmp = "0.0B";
                SpannableString ss = new SpannableString(convert_ + "/" + tmp);//定义hint的值
                ss.setSpan(foregroundColorSpan, 0, convert_.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                holder.progress_tv.setVisibility(View.INVISIBLE);
            }else{
                tmp = CommonUtil.formatFileSize(size);
                SpannableString ss =    new SpannableString(convert_ + "/" + tmp);//定义hint的值
                ss.setSpan(foregroundColorSpan, 0, convert_.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                holder.progress_tv.setVisibility(View.VISIBLE);
                holder.progress_tv.setText(ss);
            }
            String txt = "";
            // Gray is the default colour; only the state 2, 21 and 22 case switches to blue, so
            // the reset here stops blue leaking into recycled rows.
            setPercentTVColorGray(holder.state_tv);
            // Any state not listed leaves the button text empty and keeps the button style from
            // earlier binds.
            switch (item.getState()) {
                case -1:
                    txt = ResourceUtil.getString(mContext, "dk_dl_label_download_begin");
                    holder.state_tv.setText(ResourceUtil.getStringId(mContext, "dk_dl_label_waiting_state"));
                    setBtnStateColorNormal(holder.downloadBtn);
                    break;
                case 1:
                    txt = ResourceUtil.getString(mContext, "dk_dl_label_waiting");
                    setBtnStateColorNormal(holder.downloadBtn);
                    holder.state_tv.setText(ResourceUtil.getStringId(mContext, "dk_dl_label_waiting_state"));
                    break;
                case 2:
                case 21:
                case 22:
                    txt = ResourceUtil.getString(mContext, "dk_dl_label_pause");
                    setBtnStateColorNormal(holder.downloadBtn);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.state_tv.setText(item.getConvertSpeed());
                    setPercentTVColorBlue(holder.state_tv);
                    break;
                case 3:
                // States 3 and 10 show installed or not-installed text; state 10 uses the checking
                // label only when the app is not installed. The progress bar and text are hidden
                // for both.
                case 10:
                    if (item.isInstalled()) {
                        txt = ResourceUtil.getString(mContext, "dk_dl_label_open");
                        holder.state_tv.setText(tmp + "  " + ResourceUtil.getString(mContext, "dk_dl_label_installed"));
                        setBtnStateColorGreen(holder.downloadBtn);

                    } else {
                        if(item.getState() == 10){
                            txt = ResourceUtil.getString(mContext, "dk_dl_checking");
                            holder.state_tv.setText(tmp + "  " + ResourceUtil.getString(mContext, "dk_dl_checking"));
                            setBtnStateColorBlue(holder.downloadBtn);
                        }else{
                            txt = ResourceUtil.getString(mContext, "dk_dl_install");
                            holder.state_tv.setText(tmp + "  " + ResourceUtil.getString(mContext, "dk_dl_label_pre_install"));
                            setBtnStateColorBlue(holder.downloadBtn);
                        }

                    }
                    holder.progressBar.setProgress(100);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.progress_tv.setVisibility(View.GONE);

                    break;
                // State 5 always shows the open label and green style, whether or not the app is
                // installed; the click handler checks installation before opening.
                case 5:
                    txt = ResourceUtil.getString(mContext, "dk_dl_label_open");
                    holder.state_tv.setText(tmp + "  " + ResourceUtil.getString(mContext, "dk_dl_label_pre_install"));
                    setBtnStateColorGreen(holder.downloadBtn);
                    holder.progressBar.setProgress(100);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.progress_tv.setVisibility(View.GONE);
                    break;
                case 6:// 任务暂停
                    txt = ResourceUtil.getString(mContext, "dk_dl_label_resume");
                    holder.state_tv.setText(ResourceUtil.getStringId(mContext, "dk_dl_label_pausing"));
                    setBtnStateColorBlue(holder.downloadBtn);

                    break;
                case 7:// 任务失败
                    txt = ResourceUtil.getString(mContext, "dk_dl_label_try_again");
                    setBtnStateColorNormal(holder.downloadBtn);
                    holder.state_tv.setText(ResourceUtil.getStringId(mContext, "dk_dl_label_failed"));
                    break;
                default:
                    break;
            }
            holder.downloadBtn.setText(txt);
            // A new listener is attached on each bind so it holds the entity now at this position,
            // not the one from an earlier bind of the recycled view.
            holder.downloadBtn.setOnClickListener(new BtClickListener(item));
            holder.img_delete_download.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // position is fixed when the row is bound and is passed on as the index to
                    // remove.
                    showDeleteConfirmDialog(item, position);
                }
            });
        }
    }

    /**
     * Neutral button style, used for the waiting, active and failed states.
     */
    private void setBtnStateColorNormal(Button btn) {
        btn.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "dk_download_buttonshape"));
        btn.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "dk_dl_color_333333")));
    }

    /**
     * Blue filled style, used for paused, checking and install actions.
     */
    private void setBtnStateColorBlue(Button btn) {
        btn.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "dk_download_buttonshape_selected"));
        btn.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "dk_dl_color_ffffff")));
    }

    /**
     * Green style, used when the action is to open an installed app.
     */
    private void setBtnStateColorGreen(Button btn) {
        btn.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "dk_download_buttonshape_open"));
        btn.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "dk_dl_color_ffffff")));
    }

    private void setPercentTVColorGray(TextView mTv) {
        mTv.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "dk_dl_donwload_gray_tv")));
    }

    private void setPercentTVColorBlue(TextView mTv) {
        mTv.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "dk_dl_donwload_blue")));
    }

    /**
     * 显示删除文件确认弹出框
     */
    private void showDeleteConfirmDialog(final DownloadEntity item, final int listIndex) {
        // The dialog is built fresh on each delete tap; cancelling only dismisses it and leaves
        // the task untouched.
        final Dialog confirmDialog = new Dialog(mContext, ResourceUtil.getStyleId(mContext, "dk_dl_style_dialog_style_zoom"));
        confirmDialog.setCancelable(true);

        View viewdlg = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "dk_dl_delete_confirm_dialog_layout"), null);
        TextView bt_confirm_cancle = (TextView) viewdlg.findViewById(ResourceUtil.getId(mContext, "dialog_button_left"));//取消按钮
        TextView bt_confirm_ok = (TextView) viewdlg.findViewById(ResourceUtil.getId(mContext, "dialog_button_right"));//确定按钮

        bt_confirm_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                confirmDialog.dismiss();
            }

        });


        bt_confirm_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The row is removed before the dialog is dismissed.
                removeTaskInList(item, listIndex);
                confirmDialog.dismiss();
            }

        });
        confirmDialog.addContentView(viewdlg, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        confirmDialog.show();
    }

    /**
     * 列表中删除指定task
     */
    private synchronized void removeTaskInList(final DownloadEntity item, final int listIndex) {
        // Cancels the Aria task first, then drops the row at the index captured at bind time and
        // recomputes the indexes of the rows after it.
        Aria.download(mContext)
                .load(item)
                .cancel();
        // Removal is by index, not by entity, so the row at listIndex is removed even if the rows
        // have shifted since that row was bound.
        mPlanDetails.remove(listIndex);
        mPositions.clear();
        int index = 0;
        for (DownloadEntity planItem : mPlanDetails) {
            mPositions.put(planItem.getDownloadUrl(), index);
            index++;
        }
        notifyDataSetChanged();
    }

    /**
     * Maps the entity's current state to an action when the main button is tapped. The state is
     * read at click time, not bind time.
     */
    private class BtClickListener implements View.OnClickListener {
        private DownloadEntity entity;

        BtClickListener(DownloadEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            // isFastClick returns true when the gap is long enough, so a false result means a
            // repeated tap, which is dropped.
            if (!isFastClick()) {
                return;
            }
            switch (entity.getState()) {
                // States -1, 7, 6 and 22 all resume the task in the same way: clear the manual
                // pause flag, mark it as state 2, persist the entity, then start it.
                case -1:
                case 7:
                    entity.setManualPause(false);
                    entity.setState(2);
                    entity.update();
                    start(entity);
                    break;
                case 6:
                    entity.setManualPause(false);
                    entity.setState(2);
                    entity.update();
                    start(entity);
                    break;
                // States 1 and 2 are paused. The manual flag is saved before Aria is told to
                // pause.
                case 1:
                case 2:
                    entity.setState(6);
                    entity.setManualPause(true);
                    entity.update();
                    stop(entity);
                    break;
                case 22:
                    entity.setManualPause(false);
                    entity.setState(2);
                    entity.update();
                    start(entity);
                    break;
                // State 3 tries three things in order: open the app if its package is installed,
                // install the file if the APK checks as valid, or download it again.
                case 3:
                    if(PackageUtil.isInstalled(mContext,entity.getPackageName())){
                        PackageUtil.openApp(mContext,entity.getPackageName());
                    }else if(PackageUtil.isApkValid(mContext,entity.getDownloadPath())){
                        PackageUtil.installApk(mContext,entity.getDownloadPath());
                    }else{
                        entity.setState(2);
                        entity.setManualPause(false);
                        entity.update();
                        start(entity);
                    }
                    break;
                // State 5 does nothing unless the package is installed.
                case 5:
                    if(PackageUtil.isInstalled(mContext,entity.getPackageName())) {
                        PackageUtil.openApp(mContext,entity.getPackageName());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Without a usable network this returns quietly; the caller has already saved state 2 by then.
     */
    private void start(DownloadEntity entity) {

        if (!NetWorkUtil.networkValid(mContext)) {
            return;
        }

        DownloadWapper.startDownLoad(mContext, entity);
    }

    /**
     * Pauses by URL, while removeTaskInList cancels by entity.
     */
    private void stop(DownloadEntity entity) {

        Aria.download(mContext).load(entity.getDownloadUrl()).pause();
    }



    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(ResourceUtil.getLayoutId(mContext, "dk_dl_proj_plans_header"), parent, false);
            holder.text = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "text1"));
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        String headerText = null;
        if (getHeaderId(position) == 1) {
            headerText = ResourceUtil.getString(mContext, "dk_dl_label_complete");
            List<DownloadEntity> completeds =  Aria.download(mContext).getCompleteAndInstalled();
            if(completeds!=null) {
                int len = 0;
                for(int i =0 ;i<completeds.size();i++){
                    File  file= new File(completeds.get(i).getDownloadPath());
                    // A finished entry counts only if its download path is still an existing
                    // regular file or the app is reported installed; for example, three entries
                    // with one deleted, uninstalled file give a count of 2.
                    if((file.isFile() && file.exists()) || completeds.get(i).isInstalled()){
                        len++;
                    }
                }
                completeNum = len;
            }
            holder.text.setText(headerText + "(" + completeNum + ")");
        } else {
            headerText = ResourceUtil.getString(mContext, "dk_dl_label_downloading");
            // Unlike the finished count, every entry Aria returns here is counted, with no file
            // check.
            List<DownloadEntity> nocompleteds =  Aria.download(mContext).getEntityUncompleteAndInstalled();
            if(nocompleteds!=null) {
                noCompleteNum = nocompleteds.size();
            }
            holder.text.setText(headerText + "(" + noCompleteNum + ")");
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
            if (mPlanDetails.get(position).getState() == 3 || mPlanDetails.get(position).getState() == 5) {
                return 1;
            } else {
                return 0;
            }
    }

    class HeaderViewHolder {
        TextView text;
    }

    /**
     * Negative progress values show as "0"; all others use Aria's size formatter.
     */
    private String covertCurrentSize(long currentSize) {
        if (currentSize < 0) {
            return "0";
        } else {
            return CommonUtil.formatFileSize(currentSize);
        }
    }

    class ViewHolder {
        XCRoundRectImageView img_plan;
        TextView text_plan_name;
        TextView state_tv;//状态 例如 正在下载
        TextView progress_tv;// 进度数值  例如 23M/168M
        ProgressBar progressBar;
        Button downloadBtn;
        ImageView img_delete_download;
    }

    /**
     * Returns true only when at least 500 ms have passed since the previous call. It records the
     * time on every call, so a stream of quick taps keeps being rejected until a 500 ms pause.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }


}
