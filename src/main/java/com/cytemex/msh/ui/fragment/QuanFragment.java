/*
 * Keeps the post list consistent across overlapping requests. load sends a page number to
 * QuanFragmentPresenter and applies the answer only if no newer page-1 load started meanwhile.
 * page and isNext change only inside the callback, so a page counts as shown only after it has
 * arrived.
 */
package com.cytemex.msh.ui.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.baseui.BaseFragment;
import com.android.commonui.weight.GlideUtils;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.QuanFragmentPresenter;
import com.cytemex.msh.ui.fragment.adapter.QuanAdapter;
import com.jaldador.netword.bean.QuanBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * Circle posts, a page at a time: a pull reloads page 1, scrolling to the end loads the next page
 * while the last one was full. Tapping a post image shows it large.
 */
public class QuanFragment extends BaseFragment<QuanFragmentPresenter> {

    private final QuanAdapter adapter = new QuanAdapter();
    private SmartRefreshLayout smartRefreshLayout;
    private View quanEmpty;
    private int page = 1;
    /**
     * Set from the server's answer; false stops further scroll loads until a refresh brings true
     * again.
     */
    private boolean isNext;
    /**
     * True while a request is out; the scroll listener checks it so that it does not ask for the
     * same next page twice.
     */
    private boolean loading;
    /**
     * Raised by every page-1 load. A callback whose stored number differs belongs to an older list
     * and is ignored, so a late page 3 cannot be appended after a pull has reloaded page 1.
     */
    private int generation;

    @Override
    protected int setContentView() {
        return R.layout.fragment_quan;
    }

    @Override
    protected void initPersent() {
        mPresenter = new QuanFragmentPresenter(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        quanEmpty = view.findViewById(R.id.quan_empty);
        RecyclerView quanData = view.findViewById(R.id.quan_data);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        quanData.setLayoutManager(manager);
        quanData.setAdapter(adapter);
        // Each post image carries its URL as the view tag.
        adapter.setOnClickListener(v -> showImage((String) v.getTag()));
        quanData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The end counts as reached when the last row is visible: with 20 rows, position
                // 19 visible loads page + 1.
                if (isNext && !loading && manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    load(page + 1);
                }
            }
        });
        smartRefreshLayout = view.findViewById(R.id.smart);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> load(1));
    }

    @Override
    public void initData() {
        super.initData();
        load(1);
    }

    private void load(int requestPage) {
        if (requestPage == 1) {
            generation++;
        }
        // Captured per request, because generation may change before the callback arrives.
        final int requestGeneration = generation;
        loading = true;
        mPresenter.getQuanListData(requestPage, new QuanFragmentPresenter.ListCallback() {
            @Override
            public void onResult(List<QuanBean> dataList, boolean next) {
                if (requestGeneration != generation) {
                    return;
                }
                loading = false;
                smartRefreshLayout.finishRefresh();
                // page moves only on success, so a failed page 3 leaves page at 2 and the next
                // scroll asks for 3 again.
                page = requestPage;
                isNext = next;
                if (requestPage == 1) {
                    adapter.setNewInstance(dataList);
                } else {
                    adapter.addData(dataList);
                }
                // Checked on the adapter's whole list, so an empty later page does not show the
                // empty view over existing posts.
                quanEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed() {
                if (requestGeneration != generation) {
                    return;
                }
                loading = false;
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    private void showImage(String url) {
        Dialog dialog = new Dialog(getContext());
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        // A tap on the large image closes the dialog.
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(imageView);
        GlideUtils.getInstance().showImage(getContext(), imageView, url);
        dialog.show();
    }
}
