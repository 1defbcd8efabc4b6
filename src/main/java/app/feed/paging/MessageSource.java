package app.feed.paging;

import c.s.t_2;
import c.x.y;

import app.api.ApiService;
import app.feed.state.LoadState;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.Message;
import galsatro.motion.cricket.data.models.Wrappers;

/**
 * Messages of one conversation, paged from 1. conversationId is fixed for the life of a source and
 * is sent with every request.
 */
public class MessageSource extends y<Integer, Message> {

    public final int conversationId;

    public final t_2<LoadState> loadState;

    public MessageSource(int conversationId) {
        loadState = new t_2<>(LoadState.IDLE);
        this.conversationId = conversationId;
    }

    public static class MessageSourceFactory extends c.x.d_2.b_2<Integer, Message> {

        public final int conversationId;

        public t_2<MessageSource> source;

        public MessageSourceFactory(int conversationId) {
            source = new t_2<>();
            this.conversationId = conversationId;
        }

        @Override
        public c.x.d_2<Integer, Message> a() {
            // Each new source gets the factory's conversationId, so a rebuilt source reads the
            // same conversation.
            MessageSource source = new MessageSource(conversationId);
            this.source.j(source);
            return source;
        }
    }

    // Loads page params.a and passes params.a + 1 on as the next key.
    @Override
    public void d(y.d_2<Integer> params, final y.a<Integer, Message> callback) {
        // LOADING is set before the request is sent, and each outcome below moves it to LOADED or
        // ERROR.
        loadState.j(LoadState.LOADING);

        MainApplication.container.get(ApiService.class).getMessages(conversationId, params.a)
                .a0(new t.f_2<Wrappers.Paginated<Message>>() {

            @Override
            public void b(t.d_2<Wrappers.Paginated<Message>> call, t.y<Wrappers.Paginated<Message>> response) {
                int code = response.a.u;
                if (response.a()) {
                    Wrappers.Collection<Message> body = response.b;
                    callback.a(body.data, params.a + 1);
                    loadState.j(LoadState.LOADED);
                } else {
                    // callback is not called for a failed response; loadState alone records it.
                    loadState.j(LoadState.ERROR);
                }
            }

            @Override
            public void a(t.d_2<Wrappers.Paginated<Message>> call, Throwable t) {
                loadState.j(LoadState.ERROR);
            }
        });
    }

    @Override
    public void e(y.d_2<Integer> params, y.a<Integer, Message> callback) {
        // Earlier pages are never loaded.
    }

    // Loads the first page and passes 2 on as the next key.
    @Override
    public void f(y.c_2<Integer> params, final y.b_2<Integer, Message> callback) {
        loadState.j(LoadState.LOADING);

        MainApplication.container.get(ApiService.class).getMessages(conversationId, 1)
                .a0(new t.f_2<Wrappers.Paginated<Message>>() {

            @Override
            public void b(t.d_2<Wrappers.Paginated<Message>> call, t.y<Wrappers.Paginated<Message>> response) {
                int code = response.a.u;
                if (response.a()) {
                    Wrappers.Collection<Message> body = response.b;
                    // A null previous key matches e, which loads nothing before page 1.
                    callback.a(body.data, null, 2);
                    loadState.j(LoadState.LOADED);
                } else {
                    loadState.j(LoadState.ERROR);
                }
            }

            @Override
            public void a(t.d_2<Wrappers.Paginated<Message>> call, Throwable t) {
                loadState.j(LoadState.ERROR);
            }
        });
    };
}
