package app.feed.paging;

import android.os.Bundle;

import c.s.t_2;

import app.api.ApiService;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.Clip;
import galsatro.motion.cricket.data.models.Wrappers;
import app.feed.data.state.LoadState;

import java.util.Collections;

/**
 * All three requests send the same filters read from args. They differ only in which getClips
 * argument slot carries params.a, and in the reversal applied to one result.
 */
public class ClipItemDataSource extends c.x.i_2<Integer, Clip> {

  public final t_2<LoadState> state = new t_2<>(LoadState.IDLE);
  public final Bundle args;

  /**
   * The standard Bundle getters return false, 0 or null for missing entries. An empty Bundle
   * therefore sends false, 0 or null for every filter, including count.
   */
  public ClipItemDataSource(Bundle args) {
    this.args = args;
  }

  /**
   * Each clip maps to its own id.
   */
  @Override public Integer d(Clip item) {
    return item.id;
  }

  @Override
  public void g(d_2<Integer> params,
                final a<Clip> callback) {
    state.j(LoadState.LOADING);
    ApiService apiService = MainApplication.services.a(ApiService.class);
    // Here params.a goes in the fifteenth argument; h puts it in the fourteenth and i in the
    // thirteenth. The slots are positional, so moving params.a changes which filter it fills.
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
                  params.a,
                  null,
                  args.getInt("count"))
        .a0(new t.f_2<Wrappers.Paginated<Clip>>() {
          @Override
          public void b(t.d_2<Wrappers.Paginated<Clip>> call,
                        t.y<Wrappers.Paginated<Clip>> response) {
            int code = response.a.u;
            if (response.a()) {
              Wrappers.Paginated<Clip> result = response.b;
              // Passes result.data exactly as received; no key is computed here.
              callback.a(result.data);
              state.j(LoadState.LOADED);
            } else {
              // A response where response.a() is false only sets ERROR; callback is never invoked.
              state.j(LoadState.ERROR);
            }
          }

          @Override
          public void a(t.d_2<Wrappers.Paginated<Clip>> call, Throwable t) {
            state.j(LoadState.ERROR);
          }
        });
  }

  @Override public void h(d_2<Integer> params,
                          final a<Clip> callback) {
    state.j(LoadState.LOADING);
    ApiService apiService = MainApplication.services.a(ApiService.class);
    // params.a goes in the fourteenth argument.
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
                  params.a,
                  null,
                  null,
                  args.getInt("count"))
        .a0(new t.f_2<Wrappers.Paginated<Clip>>() {
          @Override
          public void b(t.d_2<Wrappers.Paginated<Clip>> call,
                        t.y<Wrappers.Paginated<Clip>> response) {
            int code = response.a.u;
            if (response.a()) {
              Wrappers.Paginated<Clip> result = response.b;
              // Reversed in place before it is handed on, so this list runs opposite to the
              // server's order. The other two requests keep the server's order.
              Collections.reverse(result.data);
              callback.a(result.data);
              state.j(LoadState.LOADED);
            } else {
              state.j(LoadState.ERROR);
            }
          }

          @Override
          public void a(t.d_2<Wrappers.Paginated<Clip>> call, Throwable t) {
            state.j(LoadState.ERROR);
          }
        });
  }

  @Override
  public void i(c_2<Integer> params,
                final b_2<Clip> callback) {
    state.j(LoadState.LOADING);
    ApiService apiService = MainApplication.services.a(ApiService.class);
    // params.a goes in the thirteenth argument.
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
                  params.a,
                  null,
                  null,
                  null,
                  args.getInt("count"))
        .a0(new t.f_2<Wrappers.Paginated<Clip>>() {
          @Override
          public void b(t.d_2<Wrappers.Paginated<Clip>> call,
                        t.y<Wrappers.Paginated<Clip>> response) {
            int code = response.a.u;
            if (response.a()) {
              Wrappers.Paginated<Clip> result = response.b;
              callback.a(result.data);
              state.j(LoadState.LOADED);
            } else {
              state.j(LoadState.ERROR);
            }
          }

          @Override
          public void a(t.d_2<Wrappers.Paginated<Clip>> call, Throwable t) {
            state.j(LoadState.ERROR);
          }
        });
  }

  public static class ClipItemSourceFactory
      extends c.x.d_2.b_2<Integer, Clip> {

    /**
     * Receives every source created by a(), so observers can reach the current one.
     */
    public t_2<ClipItemDataSource> sourceLiveData = new t_2<>();
    public Bundle args;

    public ClipItemSourceFactory(Bundle args) {
      this.args = args;
    }

    @Override
    public c.x.d_2<Integer, Clip> a() {
      // Each new source holds this same Bundle, and its getters run on every request. Later
      // changes to args therefore reach requests made after the change.
      ClipItemDataSource source = new ClipItemDataSource(args);
      sourceLiveData.j(source);
      return source;
    }
  }
}
