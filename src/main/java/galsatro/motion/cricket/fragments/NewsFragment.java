/*
 * Shows a paged list of news articles above a horizontal row of section chips, with optional
 * banner, interstitial and native ads set up from the advertisements found under "news". onCreate
 * resolves the ads and builds the view model through its factory, passing the native ad interval,
 * which also becomes the article page size. onViewCreated connects both lists, the swipe refresh,
 * the empty and loading views, and the selected section ids to the view model's LiveData. Article
 * taps go through openArticle, which uses the view model's adCounter to choose between an
 * interstitial and opening the link. Chip checked states are read from selectedSectionIds each
 * time a chip is bound.
 */
package galsatro.motion.cricket.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.chip.Chip;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import app.ads.AdViewFactory;
import app.ads.InterstitialAdFactory;
import app.ads.NativeAd;
import app.data.IdDiffCallback;
import app.feed.state.LoadState;
import galsatro.motion.cricket.data.models.Advertisement;
import galsatro.motion.cricket.data.models.Article;
import galsatro.motion.cricket.data.models.ArticleSection;
import app.ui.listeners2.ArticleClickListener;
import app.ui.listeners2.ArticleIdMapper;
import galsatro.motion.cricket.listeners.ArticleListObserver;
import app.ui.listeners2.ArticleSectionCheckListener;
import app.ui.listeners2.ArticleSectionIdMapper;
import app.ui.listeners2.NewsArticleClickListener;
import app.ui.listeners2.NewsArticleTapListener;
import app.ui.listeners2.NewsListObserver;
import app.ui.listeners2.NewsSectionIdsObserver;
import galsatro.motion.cricket.listeners.NewsLoadStateObserver;
import app.ui.listeners2.NewsMenuClickListener;
import app.ui.listeners2.NewsRefreshListener;
import app.ui.listeners2.ArticleSectionStateMapper;
import app.ui.listeners2.ArticleStateMapper;
import app.feed.paging.ArticlePageDataSource.ArticlePageSourceFactory;
import app.feed.paging.ArticleSectionPageDataSource.ArticleSectionPageSourceFactory;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class NewsFragment extends Fragment {
    /**
     * Each ad field stays null when no matching advertisement exists. nativeAd is also null when
     * createNativeAd returns null, and then the view model is built without ad items.
     */
    public AdViewFactory bannerAd;
    public InterstitialAdFactory interstitialAd;
    public NativeAd nativeAd;
    public NewsViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Advertisement advertisement;
        if ((advertisement = AppUtils.findAdvertisement("news", "banner")) != null)
            bannerAd = new AdViewFactory(advertisement);
        if ((advertisement = AppUtils.findAdvertisement("news", "interstitial")) != null)
            interstitialAd = new InterstitialAdFactory(advertisement);
        // Page size used when there is no native ad. A native ad replaces it with its
        // advertisement's interval, so an interval below 1 makes view model creation throw.
        int adInterval = 15;
        if ((advertisement = AppUtils.findAdvertisement("news", "native")) != null
                && (nativeAd = AppUtils.createNativeAd(requireContext(), advertisement, 5)) != null)
            adInterval = nativeAd.advertisement.getInterval();
        // addAd is true only when a native ad object exists. ArticleAdapter calls nativeAd for ad
        // items, so it relies on this.
        NewsViewModel.NewsViewModelFactory factory = new NewsViewModel.NewsViewModelFactory(nativeAd != null, adInterval);

        // Look up the view model in the store, creating and registering it when missing. This
        // fragment's store holds one NewsViewModel and it is reused across recreation.
        this.viewModel = new ViewModelProvider(this, factory).get(NewsViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners get this fragment and act on it when clicked.
        view.findViewById(R.id.header_back).setOnClickListener(new NewsMenuClickListener(this));

        ((TextView) view.findViewById(R.id.header_title)).setText(R.string.news_label);

        // INVISIBLE hides the button but keeps its space in the header, so the title stays where
        // the layout puts it.
        view.findViewById(R.id.header_more).setVisibility(View.INVISIBLE);

        RecyclerView articlesView = view.findViewById(R.id.articles);

        ArticleAdapter articleAdapter = new ArticleAdapter();

        // The animation adapter wraps the paged adapter. Lists are submitted to the inner adapter
        // through the observer.
        articlesView.setAdapter(new SlideInBottomAnimationAdapter(articleAdapter));

        // Every observer here is tied to the view lifecycle, so it detaches when the view is
        // destroyed while the view model and its data remain.
        viewModel.articles.observe(getViewLifecycleOwner(), new ArticleListObserver(articleAdapter));

        SwipeRefreshLayout swipeLayout = view.findViewById(R.id.swipe);

        swipeLayout.setOnRefreshListener(new NewsRefreshListener(this));

        View empty = view.findViewById(R.id.empty);

        View loading = view.findViewById(R.id.loading);

        // This observer gets the swipe layout and both placeholder views, so it can show the
        // matching view for each load state.
        viewModel.articlesLoadState.observe(getViewLifecycleOwner(), new NewsLoadStateObserver(this, swipeLayout, empty, loading));

        RecyclerView sectionsView = view.findViewById(R.id.sections);

        sectionsView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));

        SectionAdapter sectionAdapter = new SectionAdapter();

        sectionsView.setAdapter(new ScaleInAnimationAdapter(sectionAdapter));

        OverScrollDecoratorHelper.setUpOverScroll(sectionsView, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        viewModel.sections.observe(getViewLifecycleOwner(), new NewsListObserver(sectionAdapter));

        viewModel.selectedSectionIds.observe(getViewLifecycleOwner(), new NewsSectionIdsObserver(this));

        // The banner is added only when a factory exists and it produces a view. Any children the
        // layout placed in the container are cleared first.
        if (bannerAd != null) {
            View adView = bannerAd.createView(requireContext());
            if (adView != null) {
                LinearLayout bannerAdView = view.findViewById(R.id.banner);
                bannerAdView.removeAllViews();
                bannerAdView.addView(adView);
            }
        }

    }

    /**
     * A static method taking the fragment, so listeners can call it. For example, with an interval
     * of 3, taps one to three open links while the counter goes 0 to 3. Tap four finds 3 >= 3,
     * resets it to 0, shows the interstitial and counts it as 1. Ads then fall on taps 7, 10 and
     * so on. A tap that shows an ad does not open its article.
     */
    public static void openArticle(NewsFragment newsFragment, Article article) {
        boolean openInterstitialAd = false;
        if (newsFragment.interstitialAd != null) {
            if (newsFragment.viewModel.adCounter >= newsFragment.interstitialAd.advertisement.getInterval()) {
                newsFragment.viewModel.adCounter = 0;
                openInterstitialAd = true;
            }
            // The counter advances on every tap once an interstitial exists, including the tap
            // that has just reset it.
            newsFragment.viewModel.adCounter++;
        }
        if (openInterstitialAd) {
            Runnable task = newsFragment.interstitialAd.createShowTask(newsFragment.requireContext());
            // A null task means no interstitial is shown, and the link is not opened either.
            if (task != null) task.run();
        } else ((MainActivity) newsFragment.requireActivity()).openLink(article.link, article.title, true);
    }

    /**
     * Keeps the paged article and section streams, the selected section ids and the interstitial
     * counter. A ViewModel keeps these across view and fragment recreation.
     */
    public static class NewsViewModel extends ViewModel {
        public final ArticlePageSourceFactory articleDataSourceFactory;
        public final LiveData<PagedList<Article>> articles;
        public final LiveData<LoadState> articlesLoadState;

        public final ArticleSectionPageSourceFactory sectionDataSourceFactory;
        public final LiveData<PagedList<ArticleSection>> sections;
        /**
         * Starts as an empty list. The section chips read it on bind.
         */
        public final MutableLiveData<List<Integer>> selectedSectionIds = new MutableLiveData<>(new ArrayList<>());
        /**
         * Read and reset only by openArticle. Because it lives here, interstitial spacing carries
         * over when the fragment is recreated.
         */
        public int adCounter = 0;

        public NewsViewModel(boolean addAd, final int adInterval) {
            // Checked before any paging setup, because adInterval is used as the page size below.
            if (adInterval < 1)
                throw new IllegalArgumentException("Page size must be a positive number");
            // adInterval 5 gives the arguments 5, 5, true and 15 (three times the page size).
            PagedList.Config articleConfig = new PagedList.Config.Builder().setPageSize(adInterval).setPrefetchDistance(adInterval).setEnablePlaceholders(true).setInitialLoadSizeHint(adInterval * 3).setMaxSize(Integer.MAX_VALUE).build();
            // Gets the same addAd flag and interval as the page config, so ad items line up with
            // page boundaries. The first argument is passed as null.
            this.articleDataSourceFactory = new ArticlePageSourceFactory(null, addAd, adInterval);
            // switchMap follows whatever sourceLiveData emits: each new value is mapped by the
            // ArticleStateMapper and its LiveData replaces the one before.
            articlesLoadState = Transformations.switchMap(articleDataSourceFactory.sourceLiveData, ArticleStateMapper.INSTANCE);
            // Pages are fetched on the IO executor and delivered on the main thread executor
            articles = new LivePagedListBuilder<>(articleDataSourceFactory, articleConfig).build();

            // Sections use fixed pages of 100, prefetching 100 ahead, with an initial load hint of
            // 300.
            PagedList.Config sectionConfig = new PagedList.Config.Builder().setPageSize(100).setPrefetchDistance(100).setEnablePlaceholders(true).setInitialLoadSizeHint(100 * 3).setMaxSize(Integer.MAX_VALUE).build();
            sectionDataSourceFactory = new ArticleSectionPageSourceFactory();
            Transformations.switchMap(sectionDataSourceFactory.sourceLiveData, ArticleSectionStateMapper.INSTANCE);
            sections = new LivePagedListBuilder<>(sectionDataSourceFactory, sectionConfig).build();
        }

        /**
         * Carries the ad flag and interval into the view model constructor, which
         * ViewModelProvider calls only when its store has no NewsViewModel yet.
         */
        public static class NewsViewModelFactory implements ViewModelProvider.Factory {
            public final boolean addAd;
            public final int adInterval;

            public NewsViewModelFactory(boolean addAd, int adInterval) {
                this.addAd = addAd;
                this.adInterval = adInterval;
            }

            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // modelClass is ignored. The unchecked cast holds because onCreate only asks for
                // NewsViewModel.class.
                return (T) new NewsViewModel(addAd, adInterval);
            }
        }
    }

    /**
     * An inner class, so it can reach nativeAd, viewModel and requireContext of the fragment that
     * owns it.
     */
    public class ArticleAdapter extends PagedListAdapter<Article, RecyclerView.ViewHolder> {
        public final NewsFragment fragment = NewsFragment.this;
        /**
         * The two view type values only need to differ. getItemViewType returns one and
         * onCreateViewHolder branches on it.
         */
        private static final int viewTypeArticle = 100;
        private static final int viewTypeAd = 200;

        public ArticleAdapter() {
            super(new IdDiffCallback<>(ArticleIdMapper.instance));
        }

        @Override
        public int getItemViewType(int position) {
            Article article = getItem(position);
            // Ad items come from the paged data itself, flagged by article.ad, rather than being
            // placed by the adapter.
            return article.ad ? viewTypeAd : viewTypeArticle;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(requireContext());
            // Any value other than viewTypeAd gets an article row.
            if (viewType == viewTypeAd) {
                View view = inflater.inflate(R.layout.item_native_ad, parent, false);
                return new AdViewHolder(view);
            } else {
                View view = inflater.inflate(R.layout.item_article, parent, false);
                return new ArticleViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Article article = getItem(position);
            if (article.ad) {
                AdViewHolder viewHolder = (AdViewHolder) holder;
                // A fresh native ad view is inflated on every bind. When inflation gives null, the
                // container keeps what it held and the error view is shown.
                View adView = nativeAd.inflate(getLayoutInflater(), viewHolder.container);
                if (adView != null) {
                    viewHolder.container.removeAllViews();
                    viewHolder.container.addView(adView);
                }
                viewHolder.error.setVisibility(adView != null ? View.GONE : View.VISIBLE);
                // Loading is hidden on both outcomes, because the result is known at this point.
                viewHolder.loading.setVisibility(View.GONE);
            } else {
                ArticleViewHolder viewHolder = (ArticleViewHolder) holder;

                // Glide cancels an earlier load into the same ImageView, so a recycled row does
                // not show the previous article's image. A failed load shows the placeholder
                // drawable.
                Glide.with(requireContext())
                        .load(article.image)
                        .error(R.drawable.placeholder)
                        .into(viewHolder.image);
                viewHolder.title.setText(article.title);
                viewHolder.snippet.setText(article.snippet);
                // TextUtils.isEmpty treats null like an empty string, so a missing source hides
                // both the label and its container.
                if (TextUtils.isEmpty(article.source)) {
                    viewHolder.publisher.setVisibility(View.GONE);
                    viewHolder.publisherContainer.setVisibility(View.GONE);
                } else {
                    viewHolder.publisher.setText(article.source);
                    viewHolder.publisher.setVisibility(View.VISIBLE);
                    viewHolder.publisherContainer.setVisibility(View.VISIBLE);
                }
                // Shows a relative time such as "2 hours ago", measured from now. It needs
                // publishedAt to be non-null.
                viewHolder.whenLabel.setText(DateUtils.getRelativeTimeSpanString(requireContext(), article.publishedAt.getTime(), true));
                // Listeners are set again on every bind, so a recycled row acts on its current
                // article. Each of the three views gets a different listener class.
                viewHolder.image.setOnClickListener(new ArticleClickListener(this, article));
                viewHolder.title.setOnClickListener(new NewsArticleTapListener(this, article));
                viewHolder.snippet.setOnClickListener(new NewsArticleClickListener(this, article));
            }
        }
    }

    /**
     * Binds section chips, using the fragment's view model for the checked state.
     */
    public class SectionAdapter extends PagedListAdapter<ArticleSection, RecyclerView.ViewHolder> {
        public final NewsFragment fragment = NewsFragment.this;

        public SectionAdapter() {
            // Items count as the same when the mapper gives them the same id, which lets
            // PagedListAdapter diff new lists against old ones.
            super(new IdDiffCallback<>(ArticleSectionIdMapper.INSTANCE));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(requireContext());
            View view = layoutInflater.inflate(R.layout.item_article_section, parent, false);
            return new SectionViewHolder(view);
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SectionViewHolder viewHolder = (SectionViewHolder) holder;
            ArticleSection section = getItem(position);
            viewHolder.chip.setText(section.name);
            // The value is read at bind time. Changes to the list affect rows only when they are
            // bound again.
            List<Integer> selectedSections = viewModel.selectedSectionIds.getValue();
            // The checked state is recomputed from selectedSectionIds on every bind so recycled
            // chips drop stale state. A null list counts as nothing selected. The listener of the
            // section bound before goes first, so that the new state is not written to it.
            viewHolder.chip.setOnCheckedChangeListener(null);
            viewHolder.chip.setChecked(selectedSections != null && selectedSections.contains(section.id));
            viewHolder.chip.setOnCheckedChangeListener(new ArticleSectionCheckListener(this, section));
        }
    }

    /**
     * Caches the native ad container and its error and loading indicators for rebinding.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public View error;
        public View loading;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            error = itemView.findViewById(R.id.error);
            loading = itemView.findViewById(R.id.loading);
        }
    }

    /**
     * Holds the article row views found once per inflated row, so binding does no lookups.
     */
    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView snippet;
        public TextView publisher;
        public View publisherContainer;
        public TextView whenLabel;

        public ArticleViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            snippet = itemView.findViewById(R.id.snippet);
            publisher = itemView.findViewById(R.id.publisher);
            publisherContainer = itemView.findViewById(R.id.publisher_container);
            whenLabel = itemView.findViewById(R.id.when);
        }
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public Chip chip;

        public SectionViewHolder(@NonNull View itemView) {
            super(itemView);

            chip = itemView.findViewById(R.id.chip);
            // Set once when the holder is created. Binding only changes the checked state and its
            // listener.
            chip.setCheckable(true);
        }
    }
}
