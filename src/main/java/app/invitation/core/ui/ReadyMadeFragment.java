package app.invitation.core.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.ReadymadeAdapter;
import app.cloud.store.StickerStore;
import app.invitation.model.TemplateItem;
import app.sticker.callback.CategoryPageCallback;

import thank.you.greetings.R;

/**
 * Grid of the ready-made cards of one category, paged from StickerStore (SplashActivity prefetches
 * the first page); the next page loads when the list is scrolled to its end. A tap goes to the
 * listener (NewMainActivity.onReadymadeSelected).
 */
public class ReadyMadeFragment extends Fragment {
    public ReadymadeAdapter.ReadymadeListener listener;
    public String category;
    public ArrayList<TemplateItem> items = new ArrayList<>();
    public ReadymadeAdapter adapter;
    public RecyclerView recyclerView;
    public View progressBar;
    public View errorText;

    public ReadyMadeFragment() {
        // Required empty public constructor
    }

    /**
     * This listener is kept unless the host activity implements ReadymadeListener itself, in which
     * case onAttach replaces it.
     */
    public ReadyMadeFragment(ReadymadeAdapter.ReadymadeListener listener, String category) {
        this.listener = listener;
        // Kept in the arguments so a re-created fragment shows the same category.
        Bundle args = new Bundle();
        args.putString("category", category);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a listener is accepted only when a listener was passed in; a fragment
        // re-created through the empty constructor has none and throws here.
        if (context instanceof ReadymadeAdapter.ReadymadeListener) {
            listener = (ReadymadeAdapter.ReadymadeListener) context;
        } else if (listener == null) {
            throw new ClassCastException("Implement Interface");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires arguments holding a category, as set by the two-argument constructor; with no
        // arguments getArguments() is null.
        category = getArguments().getString("category");
        View view = inflater.inflate(R.layout.fragment_ready_made, container, false);
        progressBar = view.findViewById(R.id.ready_made_fragment_progress);
        errorText = view.findViewById(R.id.ready_made_fragment_error);
        recyclerView = view.findViewById(R.id.ready_made_fragment_rcv);
        adapter = new ReadymadeAdapter(getContext(), items, listener);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // At the end of the list the next page is asked for; the store drops the request
                // while one is running or the category is exhausted.
                if (!items.isEmpty() && !view.canScrollVertically(1)) {
                    StickerStore.instance.loadCategory(category);
                }
            }
        });

        // The store is created here on first use if no earlier screen made one.
        if (StickerStore.instance == null) {
            StickerStore.instance = new StickerStore(pageCallback);
        }
        StickerStore store = StickerStore.instance;
        // Pages still in flight (such as the splash prefetch) report here from now on.
        store.listener = pageCallback;
        // A cached category is shown at once, a failed store shows the error, and only otherwise
        // is a load started.
        if (store.getStickers(category) != null) {
            pageCallback.onPageLoaded(store.cache, category);
        } else if (store.failed) {
            pageCallback.onLoadFailed();
        } else {
            store.loadCategory(category);
        }
        return view;
    }

    /**
     * Page events of the store: a page loaded, the category exhausted, the first page failed.
     */
    public CategoryPageCallback pageCallback = new CategoryPageCallback() {
        @Override
        public void onPageLoaded(HashMap<String, List<TemplateItem>> itemsByCategory, String loadedCategory) {
            // Ignores pages that arrive before the view exists and pages for other categories,
            // since one listener receives every page.
            if (adapter == null || !loadedCategory.equals(category)) {
                return;
            }
            // The list is replaced by the store's whole list for the category rather than appended
            // to.
            items.clear();
            items.addAll(itemsByCategory.get(category));
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onCategoryExhausted() {
            // progressBar is null until onCreateView has run.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadFailed() {
            // errorText is set together with progressBar, so one null check covers both.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
            }
        }
    };
}
