package com.prinevia.Compass_Slightly_with_Maps;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Read-only search suggestion source. It geocodes the typed text into address rows, and insert,
 * update and delete always throw.
 */
public class MySuggestionProvider extends ContentProvider {

	// The authority is the symbolic name of this provider.
	private static String AUTHORITY = "Google_Map_Circle";
	
	private static final UriMatcher uriMatcher;

	// Query address location

    private Geocoder geocoder ;
    private List<Address> addresses;

	private static final int SEARCH_SUGGEST = 0;
	private static final int SHORTCUT_REFRESH = 1;
	
	static {
			uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		
		/** This URI will be called to see if any suggestions are possible for the given query text. 
		 * Most of the columns of the table that the searchable activity returns will be ignored 
		 * except for a couple; you really only have to care about 
		 * SearchManager.SUGGEST_COLUMN_TEXT_1 and SearchManager.SUGGEST_COLUMN_INTENT_DATA (if you want your results to be clickable). */
		uriMatcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY, SEARCH_SUGGEST);
		uriMatcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY + "/*", SEARCH_SUGGEST);
		
		/* This URI will be called to determine any additional data necessary to create a shortcut for the given suggestion. */
		uriMatcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_SHORTCUT, SHORTCUT_REFRESH);
		uriMatcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_SHORTCUT + "/*", SHORTCUT_REFRESH);
		
		uriMatcher.addURI(AUTHORITY, "user_query/*", SEARCH_SUGGEST);
	}
	
	/**
	 * Each row built in geocodeToCursor must list its values in this same column order.
	 */
	private static final String[] suggestionColumns = {
		BaseColumns._ID,
        SearchManager.SUGGEST_COLUMN_TEXT_1,
        SearchManager.SUGGEST_COLUMN_TEXT_2,
        SearchManager.SUGGEST_COLUMN_INTENT_DATA,
        };

	/**
	 * (non-Javadoc)
	 * @see android.content.ContentProvider#delete(android.net.Uri, String, String[])
	 */
	@Override
	public int delete (Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	/**
	 * (non-Javadoc)
	 * @see android.content.ContentProvider#getType(android.net.Uri)
	 */
	@Override
	public String getType(Uri uri) {
		switch (uriMatcher.match(uri)) {
		case SEARCH_SUGGEST:
			return SearchManager.SUGGEST_MIME_TYPE;
        
		case SHORTCUT_REFRESH:
			return SearchManager.SHORTCUT_MIME_TYPE;
        
		default:
			throw new IllegalArgumentException("Unknown URL " + uri);
		}
    }

	/**
	 * (non-Javadoc)
	 * @see android.content.ContentProvider#insert(android.net.Uri, android.content.ContentValues)
	 */
	@Override
	public Uri insert (Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	/**
	 * (non-Javadoc)
	 * @see android.content.ContentProvider#onCreate()
	 */
	@Override
	public boolean onCreate() {
		geocoder = new Geocoder(this.getContext(), Locale.getDefault());
		return true;
	}

	/**
	 * (non-Javadoc)
	 * @see android.content.ContentProvider#query(android.net.Uri, String[], String, String[], String)
	 */
	@Override
	public Cursor query (Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Use the UriMatcher to see what kind of query we have
		String query = null;
		Cursor cursor = null;
        
		// Suggestions come only from the URI path, so any selection, selection args or sort order
		// is rejected.
		if (!TextUtils.isEmpty(selection)) {
			throw new IllegalArgumentException("selection not allowed for " + uri);
		}
        
		if (selectionArgs != null && selectionArgs.length != 0) {
			throw new IllegalArgumentException("selectionArgs not allowed for " + uri);
		}
        
		if (!TextUtils.isEmpty(sortOrder)) {
			throw new IllegalArgumentException("sortOrder not allowed for " + uri);
		}
        
		switch (uriMatcher.match(uri)) {
        
		case SEARCH_SUGGEST:
			// With a single path segment there is no typed text, and query stays null: no lookup
			// is made.
			if (uri.getPathSegments().size() > 1) {
				query = uri.getLastPathSegment().toLowerCase();
			}
			cursor = geocodeToCursor(query);
			break;
        
		case SHORTCUT_REFRESH: 
			if (uri.getPathSegments().size() > 1) {
				query = uri.getLastPathSegment();
			}
        
			break;
        
		default:
			throw new IllegalArgumentException("Unknown URL " + uri);
		}
        
		return cursor; 
	}

	/**
	 * (non-Javadoc)
	 * @see android.content.ContentProvider#update(android.net.Uri, ContentValues, String, String[])
	 */
	@Override
	public int update (Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Looks up addresses matching the query text and turns each one into a suggestion row
	 * whose intent data is "latitude|longitude".
	 */
	private Cursor geocodeToCursor(String query) {
        
		try {
			// At most 10 matches are requested. With no text or on IOException the list stays null.
			addresses = null;
			if (query != null)
				addresses = geocoder.getFromLocationName(query, 10);
		} catch (IOException e) {
			e.printStackTrace();
		}
        
		MatrixCursor cursor = new MatrixCursor(suggestionColumns);
        // count fills the _ID column as 0, 1, 2… in result order.
        long count = 0;
        
        // A null list produces an empty cursor.
        for(int i = 0 ; addresses != null && i < addresses.size() ; i++ ){
        	Address address = addresses.get(i);
        	
        	Object[] row = null;
        	String addressName = null;
        	
        	if (address.getAddressLine(1) != null && address.getAddressLine(2) == null)
        		addressName = address.getAddressLine(1);
        	else if(address.getAddressLine(1) != null && address.getAddressLine(2) != null )
        		addressName = address.getAddressLine(1) + address.getAddressLine(2);
        
        	// For example, latitude 48.85 and longitude 2.35 give the intent data "48.85|2.35".
        	String latAndLong = address.getLatitude() + "|" + address.getLongitude();
        			            	
        	if(addressName != null){
        		row = new Object[]{
                		count,
                		addressName,
                		address.getAddressLine(0),
                		latAndLong
                	};
        	}else{
        		row = new Object[]{
                		count,
                		address.getAddressLine(0),
                		addressName,
                		latAndLong
                	};
        	}
        	
        	cursor.addRow(row);
        	
    		count++;
        }
        
		
		return cursor;
	}
}
