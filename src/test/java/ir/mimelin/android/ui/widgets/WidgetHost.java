package ir.mimelin.android.ui.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The home screen's side of the collection widgets, as the widget tests drive it. */
final class WidgetHost {

    private WidgetHost() {}

    /** The factory as the home screen drives it: the service bound with the provider's adapter intent. */
    static RemoteViewsService.RemoteViewsFactory factory(Class<? extends RemoteViewsService> service, int widgetId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), service).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(service, intent).create().get().onGetViewFactory(intent);
        factory.onCreate();
        factory.onDataSetChanged();
        return factory;
    }

    /** The home screen's collection: holds the factory's item under the template the provider set on the collection. */
    static class Collection extends ListView {
        Collection(Context context, Object template) {
            super(context);
            setTag(template);
        }

        View hold(RemoteViews item) {
            item.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
            View view = item.apply(getContext(), this);
            addViewInLayout(view, 0, generateDefaultLayoutParams());
            return view;
        }
    }
}
