/*
 * Loads clips for the paging library keyed by clip id, so each request continues from an existing
 * clip rather than from a page number. Every getClips call sends filters read from the args Bundle
 * (mine, q, liked, saved, following, user, song, languages, sections, hashtags and count) plus one
 * key, placed in a position that depends on the direction. loadInitial starts the list, loadAfter
 * extends it past the last clip, and loadBefore extends it before the first, reversing what the
 * server returns. ClipItemSourceFactory hands the same Bundle to every source it creates and posts
 * each new source to sourceLiveData.
 */
package app.feed.paging;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.ItemKeyedDataSource;

import app.api.ApiService;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.Clip;
import galsatro.motion.cricket.data.models.Wrappers;
import app.feed.state.LoadState;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All three requests send the same filters read from args. They differ only in which getClips
 * argument slot carries the key, and in the reversal applied to one result.
 */
public class ClipItemDataSource extends ItemKeyedDataSource<Integer, Clip> {

  /**
   * Moves from IDLE to LOADING at each request and to LOADED or ERROR when it ends; observers
   * reach it through the factory's sourceLiveData.
   */
  public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);
  /**
   * Held by reference, so later changes to the Bundle show up in the next request this source
   * makes.
   */
  public final Bundle args;

  public ClipItemDataSource(Bundle args) {
    this.args = args;
  }

  /**
   * The paging library reads this id from the last loaded clip to form loadAfter's key and from
   * the first clip to form loadBefore's key, so each clip's id positions the next request.
   */
  @Override public Integer getKey(Clip item) {
    return item.id;
  }

  @Override
  public void loadAfter(LoadParams<Integer> params,
                final LoadCallback<Clip> callback) {
    state.postValue(LoadState.LOADING);
    // Bundle getters return defaults for absent keys. A missing user, song or count is sent as 0,
    // a missing boolean as false, and a missing q or list as null.
    ApiService apiService = MainApplication.container.get(ApiService.class);
    // Here params.key goes in the fifteenth argument; loadBefore puts it in the fourteenth and
    // loadInitial in the thirteenth. The slots are positional, so moving params.key changes which
    // filter it fills.
    apiService.getClips(
                  args.getBoolean("mine"),
                  args.getString("q"),
                  args.getBoolean("liked"),
                  args.getBoolean("saved"),
                  args.getBoolean("following"),
                  args.getInt("user"),
                  args.getInt("song"),
                  args.getStringArrayList("languages"),
                  args.getIntegerArrayList("sections"),
                  args.getStringArrayList("hashtags"),
                  null,
                  null,
                  null,
                  null,
                  params.key,
                  null,
                  args.getInt("count"))
        .enqueue(new Callback<Wrappers.Paginated<Clip>>() {
          @Override
          public void onResponse(Call<Wrappers.Paginated<Clip>> call,
                        Response<Wrappers.Paginated<Clip>> response) {
            if (response.isSuccessful()) {
              Wrappers.Paginated<Clip> result = response.body();
              // The list is handed over in server order and appended after the current last clip.
              callback.onResult(result.data);
              state.postValue(LoadState.LOADED);
            } else {
              // A response where response.isSuccessful() is false only sets ERROR; callback is never
              // invoked.
              state.postValue(LoadState.ERROR);
            }
          }

          @Override
          public void onFailure(Call<Wrappers.Paginated<Clip>> call, Throwable t) {
            state.postValue(LoadState.ERROR);
          }
        });
  }

  @Override public void loadBefore(LoadParams<Integer> params,
                          final LoadCallback<Clip> callback) {
    state.postValue(LoadState.LOADING);
    ApiService apiService = MainApplication.container.get(ApiService.class);
    // params.key goes in the fourteenth argument.
    apiService.getClips(
                  args.getBoolean("mine"),
                  args.getString("q"),
                  args.getBoolean("liked"),
                  args.getBoolean("saved"),
                  args.getBoolean("following"),
                  args.getInt("user"),
                  args.getInt("song"),
                  args.getStringArrayList("languages"),
                  args.getIntegerArrayList("sections"),
                  args.getStringArrayList("hashtags"),
                  null,
                  null,
                  null,
                  params.key,
                  null,
                  null,
                  args.getInt("count"))
        .enqueue(new Callback<Wrappers.Paginated<Clip>>() {
          @Override
          public void onResponse(Call<Wrappers.Paginated<Clip>> call,
                        Response<Wrappers.Paginated<Clip>> response) {
            if (response.isSuccessful()) {
              Wrappers.Paginated<Clip> result = response.body();
              // The list is reversed in place before the callback. The library prepends it as
              // given, so its last element ends up next to the current first clip: a result [a, b,
              // c] appears as c, b, a above the existing items.
              Collections.reverse(result.data);
              callback.onResult(result.data);
              state.postValue(LoadState.LOADED);
            } else {
              state.postValue(LoadState.ERROR);
            }
          }

          @Override
          public void onFailure(Call<Wrappers.Paginated<Clip>> call, Throwable t) {
            state.postValue(LoadState.ERROR);
          }
        });
  }

  @Override
  public void loadInitial(LoadInitialParams<Integer> params,
                final LoadInitialCallback<Clip> callback) {
    state.postValue(LoadState.LOADING);
    // params.requestedInitialKey is null when the library has no clip to start from, so a first
    // load sends only the filters. params.requestedLoadSize is ignored, and the count from args
    // sets the size instead.
    ApiService apiService = MainApplication.container.get(ApiService.class);
    // params.requestedInitialKey goes in the thirteenth argument.
    apiService.getClips(
                  args.getBoolean("mine"),
                  args.getString("q"),
                  args.getBoolean("liked"),
                  args.getBoolean("saved"),
                  args.getBoolean("following"),
                  args.getInt("user"),
                  args.getInt("song"),
                  args.getStringArrayList("languages"),
                  args.getIntegerArrayList("sections"),
                  args.getStringArrayList("hashtags"),
                  null,
                  null,
                  params.requestedInitialKey,
                  null,
                  null,
                  null,
                  args.getInt("count"))
        .enqueue(new Callback<Wrappers.Paginated<Clip>>() {
          @Override
          public void onResponse(Call<Wrappers.Paginated<Clip>> call,
                        Response<Wrappers.Paginated<Clip>> response) {
            if (response.isSuccessful()) {
              Wrappers.Paginated<Clip> result = response.body();
              // Unlike in loadBefore, the initial result is passed on without reversal.
              callback.onResult(result.data);
              state.postValue(LoadState.LOADED);
            } else {
              state.postValue(LoadState.ERROR);
            }
          }

          @Override
          public void onFailure(Call<Wrappers.Paginated<Clip>> call, Throwable t) {
            state.postValue(LoadState.ERROR);
          }
        });
  }

  public static class ClipItemSourceFactory
      extends DataSource.Factory<Integer, Clip> {

    /**
     * Receives every source created by create(), so observers can reach the current one.
     */
    public MutableLiveData<ClipItemDataSource> sourceLiveData = new MutableLiveData<>();
    /**
     * Not final: replacing it affects only sources created afterwards, while existing sources keep
     * the Bundle they were given.
     */
    public Bundle args;

    public ClipItemSourceFactory(Bundle args) {
      this.args = args;
    }

    @Override
    public DataSource<Integer, Clip> create() {
      // Each new source gets this same Bundle instance, so all sources from this factory send
      // identical filters unless the Bundle itself is changed.
      ClipItemDataSource source = new ClipItemDataSource(args);
      // postValue delivers on the main thread later, so observers may see the new source slightly
      // after create() has already returned it to the library.
      sourceLiveData.postValue(source);
      return source;
    }
  }
}
