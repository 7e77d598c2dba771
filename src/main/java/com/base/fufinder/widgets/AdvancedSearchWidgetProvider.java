/*
 * App widget provider that wires the search widget's views to open the main activity in either
 * text-search or voice-search mode. onUpdate builds two pending intents, attaches them to the
 * layout's click targets and pushes the views to every given widget id. onReceive starts the main
 * activity when it gets the custom search action. It then passes every intent on to the base
 * class, so standard widget broadcasts still reach onUpdate.
 */
package com.base.fufinder.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.base.fufinder.R;
import com.base.fufinder.activity.FuMainActivity;
import com.base.fufinder.common.Consts;

public class  AdvancedSearchWidgetProvider extends AppWidgetProvider{

	
    /**
     * Compared with the incoming action in onReceive; the field is not final, so other code can
     * reassign it.
     */
    public static String ACTION_WIDGET_RECEIVER_SEARCH = "ActionWidgetReceiverSearch";
    public static String ACTION_WIDGET_RECEIVER_VOICE_SEARCH = "ActionWidgetReceiverVoiceSearch";

    
    /**
     * These are public, non-final hooks, so a subclass can supply another layout or skip binding
     * the search button or the text view.
     */
    public int getWidgetLayoutID(){
        return R.layout.search_appwidget;
    }

    public boolean isSearchTextAvailable(){
        return true;
    }
    
    public boolean isSearchButtonAvailable(){
        return true;
    }
    
    
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,int[] appWidgetIds) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getWidgetLayoutID());
		
		Intent activeVoiceSearch = new Intent(context,FuMainActivity.class);
        activeVoiceSearch.putExtra(Consts.SEARCH_VOICE,true);
        // NEW_TASK is needed to start an activity from a non-activity context; SINGLE_TOP reuses
        // the activity if it is already on top.
        activeVoiceSearch.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        
        // The request codes 10 and 20 keep the two pending intents apart, because both target the
        // same activity, and extras are ignored when pending intents are matched.
        final PendingIntent actionVoiceSearchPendingIntent = PendingIntent.getActivity(context, 10, activeVoiceSearch
                ,0);

        Intent activeSearch = new Intent(context,FuMainActivity.class);
        activeSearch.putExtra(Consts.SEARCH_TEXT,true);
        activeSearch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        final PendingIntent actionSearchPendingIntent = PendingIntent.getActivity(context, 20, activeSearch
                ,0);
        
        // Link actions buttons to intents
        remoteViews.setOnClickPendingIntent(R.id.llSearchBar, actionSearchPendingIntent);

        if(isSearchButtonAvailable()){
            remoteViews.setOnClickPendingIntent(R.id.imageButtonSearchText, actionSearchPendingIntent);
        }
        
        if(isSearchTextAvailable()){
            remoteViews.setOnClickPendingIntent(R.id.imageTextSearch, actionSearchPendingIntent);
        }
        
        remoteViews.setOnClickPendingIntent(R.id.imageButtonVoiceSearch, actionVoiceSearchPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.llVoiceSearch, actionVoiceSearchPendingIntent);
        // Tell the AppWidgetManager to perform an update on the current app widget
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
		
	}
	
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}
	
	@Override 
    public void onReceive(Context context, Intent intent)
    {
        final String action = intent.getAction();
        if (ACTION_WIDGET_RECEIVER_SEARCH.equals(action))
        {
        	
            final Intent intentSearchActivity = new Intent(context, FuMainActivity.class);
            intentSearchActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentSearchActivity);

        }else if(ACTION_WIDGET_RECEIVER_VOICE_SEARCH.equals(action)){
        }
        
        // The base class dispatches standard widget broadcasts such as updates to onUpdate;
        // skipping this call would leave the click targets unbound.
        super.onReceive(context, intent);

    }
	
}
