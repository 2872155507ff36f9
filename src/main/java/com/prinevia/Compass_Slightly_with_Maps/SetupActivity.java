/*
 * Builds the settings screen in code and copies each change into the private preferences file
 * named "Compass_Slightly_with_Maps" for other code to read. onCreate makes three categories and
 * fills them with check boxes, list choices and plain clickable entries, seeding each default from
 * the value already stored. The listener methods then write the changed key back with commit. The
 * plain entries hold no setting of their own: a click either shows the about dialog or sets a flag
 * (PREF_HIDE_ADS, PREF_CLEAR_MARKS) that onCreate resets to false each time the screen opens.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

public class SetupActivity extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

	/**
	 * The listener methods tell entries apart by comparing against these references, so each one
	 * must be the same object that was added to the screen.
	 */
	private Preference aboutPref;
	private Preference hideAdsPref;
	private Preference clearRoutePref;
	
	/**
	 * Check boxes whose boolean is written under a key of the same name.
	 */
	private CheckBoxPreference interferenceAlertPref;
	private CheckBoxPreference rotateMapPref;
	private CheckBoxPreference magneticPanelPref;
	
	/**
	 * List choices whose selected string value is stored as an int.
	 */
	private ListPreference compassStylePref;
	private ListPreference compassFontColorPref;
	private ListPreference compassFontColor2Pref;
	private ListPreference tinyCompassFontColorPref;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Every method here opens the file by this same name, so a different name in one place
		// would split reads and writes between two files.
		SharedPreferences preferences = getSharedPreferences("Compass_Slightly_with_Maps", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		
		PreferenceScreen preferenceScreen = getPreferenceManager().createPreferenceScreen(this); 

		// Categories appear in the order they are added: general options, font colors, then
		// information. Entries added to them later still show under their own category.
		PreferenceCategory preferenceCategory = new PreferenceCategory(this);
		preferenceCategory.setTitle(this.getString(R.string.others));
		preferenceScreen.addPreference(preferenceCategory);

		PreferenceCategory preferenceCategory2 = new PreferenceCategory(this);
		preferenceCategory2.setTitle(this.getString(R.string.font_colors));
		preferenceScreen.addPreference(preferenceCategory2);
		
		PreferenceCategory preferenceCategory3 = new PreferenceCategory(this);
		preferenceCategory3.setTitle(this.getString(R.string.information));
		preferenceScreen.addPreference(preferenceCategory3);
		
		// The three plain entries go into the information category, and onPreferenceClick handles
		// their clicks.
		clearRoutePref = new Preference(this);
		clearRoutePref.setTitle(this.getString(R.string.clear_route));
		clearRoutePref.setSummary(this.getString(R.string.clear_route_summary));
		preferenceCategory3.addPreference(clearRoutePref);
		clearRoutePref.setOnPreferenceClickListener(this);

		hideAdsPref = new Preference(this);
		hideAdsPref.setTitle(this.getString(R.string.hide_ads));
		hideAdsPref.setSummary(this.getString(R.string.hide_ads_summary));
		preferenceCategory3.addPreference(hideAdsPref);
		hideAdsPref.setOnPreferenceClickListener(this);

		aboutPref = new Preference(this);
		aboutPref.setTitle(R.string.about);
		aboutPref.setSummary(R.string.about_summary);
		preferenceCategory3.addPreference(aboutPref);
		aboutPref.setOnPreferenceClickListener(this);
		
		// Both flags are cleared each time the screen opens, so a true value can only come from a
		// click during the current visit.
		editor.putBoolean("PREF_HIDE_ADS", false);
		editor.putBoolean("PREF_CLEAR_MARKS", false);
		// The commit runs before the screen is built, so the reset is stored even if the user
		// leaves at once.
		editor.commit();
		
		rotateMapPref = new CheckBoxPreference(this);
		// The default is the value already stored, or true when the key is missing. It is the same
		// key that onPreferenceChange writes.
		rotateMapPref.setDefaultValue(preferences.getBoolean("PREF_ROTATE_MAP_STATE", true));
		rotateMapPref.setKey("PREF_ROTATE_MAP_STATE");
		rotateMapPref.setTitle(this.getString(R.string.map_rotation));
		rotateMapPref.setSummary(this.getString(R.string.map_rotation_summary));
		preferenceCategory.addPreference(rotateMapPref);
		rotateMapPref.setOnPreferenceChangeListener(this);

		interferenceAlertPref = new CheckBoxPreference(this);
		interferenceAlertPref.setDefaultValue(preferences.getBoolean("PREF_INTERFERENCE_NOTIFICATION", true));
		interferenceAlertPref.setKey("PREF_INTERFERENCE_NOTIFICATION");
		interferenceAlertPref.setTitle(this.getString(R.string.interference_notificaton));
		interferenceAlertPref.setSummary(this.getString(R.string.interference_notification_summary));
		preferenceCategory.addPreference(interferenceAlertPref);
		interferenceAlertPref.setOnPreferenceChangeListener(this);

		magneticPanelPref = new CheckBoxPreference(this);
		magneticPanelPref.setDefaultValue(preferences.getBoolean("PREF_FONT_MAGNETIC_PANEL", true));
		magneticPanelPref.setKey("PREF_FONT_MAGNETIC_PANEL");
		magneticPanelPref.setTitle(this.getString(R.string.magnectic_field_sensor));
		magneticPanelPref.setSummary(this.getString(R.string.magnetic_field_sensor_summary));
		preferenceCategory.addPreference(magneticPanelPref);
		magneticPanelPref.setOnPreferenceChangeListener(this);

		// Five compass styles. Labels and values are parallel arrays, so the label at index i
		// stores value i.
		final CharSequence colors2[] = new CharSequence[5];
		colors2[0] = this.getString(R.string.compass_original);
		colors2[1] = this.getString(R.string.compass_cold);
		colors2[2] = this.getString(R.string.compass_grass);
		colors2[3] = this.getString(R.string.compass_blue_black);
		colors2[4] = this.getString(R.string.compass_ribbon);
		
		final CharSequence colorValues2[] = new CharSequence[5];
		colorValues2[0] = String.valueOf(0);
		colorValues2[1] = String.valueOf(1);
		colorValues2[2] = String.valueOf(2);
		colorValues2[3] = String.valueOf(3);
		colorValues2[4] = String.valueOf(4);
		
		compassStylePref = new ListPreference(this);
		compassStylePref.setEntries(colors2);
		compassStylePref.setEntryValues(colorValues2);
		// The value is kept as an int, but ListPreference works with strings, so it is converted
		// here with String.valueOf and converted back in onPreferenceChange with Integer.valueOf.
		compassStylePref.setDefaultValue(String.valueOf(preferences.getInt("PREF_FONT_COMPASS_NUMBER", 0)));
		compassStylePref.setDialogTitle(this.getString(R.string.select_compass_style));
		compassStylePref.setDialogIcon(R.drawable.compass_icon);
		compassStylePref.setTitle(this.getString(R.string.compass_selection));
		compassStylePref.setSummary(this.getString(R.string.five_compass_select));
		preferenceCategory.addPreference(compassStylePref);
		compassStylePref.setOnPreferenceChangeListener(this);

		// Eleven font colors whose stored values run 1..11, one above the list index. For example,
		// picking the third entry stores 3, the same numbering ColorSelectListener uses.
		final CharSequence colors[] = new CharSequence[11];
		colors[0] = this.getString(R.string.white);
		colors[1] = this.getString(R.string.black);
		colors[2] = this.getString(R.string.blue);
		colors[3] = this.getString(R.string.cyan);
		colors[4] = this.getString(R.string.red);
		colors[5] = this.getString(R.string.yellow);
		colors[6] = this.getString(R.string.green);
		colors[7] = this.getString(R.string.gray);
		colors[8] = this.getString(R.string.darkgray);
		colors[9] = this.getString(R.string.lightgray);
		colors[10] = this.getString(R.string.magenta);
		
		final CharSequence colorValues[] = new CharSequence[11];
		colorValues[0] = String.valueOf(1);
		colorValues[1] = String.valueOf(2);
		colorValues[2] = String.valueOf(3);
		colorValues[3] = String.valueOf(4);
		colorValues[4] = String.valueOf(5);
		colorValues[5] = String.valueOf(6);
		colorValues[6] = String.valueOf(7);
		colorValues[7] = String.valueOf(8);
		colorValues[8] = String.valueOf(9);
		colorValues[9] = String.valueOf(10);
		colorValues[10] = String.valueOf(11);
		
		compassFontColorPref = new ListPreference(this);
		compassFontColorPref.setEntries(colors);
		compassFontColorPref.setEntryValues(colorValues);
		// The default is 1, the first color, when nothing is stored.
		compassFontColorPref.setDefaultValue(String.valueOf(preferences.getInt("PREF_FONT_COLOR_COMPASS", 1)));
		compassFontColorPref.setDialogTitle(this.getString(R.string.select_font_color));
		compassFontColorPref.setTitle(this.getString(R.string.main_compass));
		compassFontColorPref.setSummary(R.string.eleven_font_colors_select);
		compassFontColorPref.setDialogIcon(R.drawable.font_a);
		preferenceCategory2.addPreference(compassFontColorPref);
		compassFontColorPref.setOnPreferenceChangeListener(this);

		// The tiny on-map compass gets its own copy of the same labels and values.
		final CharSequence colors3[] = new CharSequence[11];
		colors3[0] = this.getString(R.string.white);
		colors3[1] = this.getString(R.string.black);
		colors3[2] = this.getString(R.string.blue);
		colors3[3] = this.getString(R.string.cyan);
		colors3[4] = this.getString(R.string.red);
		colors3[5] = this.getString(R.string.yellow);
		colors3[6] = this.getString(R.string.green);
		colors3[7] = this.getString(R.string.gray);
		colors3[8] = this.getString(R.string.darkgray);
		colors3[9] = this.getString(R.string.lightgray);
		colors3[10] = this.getString(R.string.magenta);
		
		final CharSequence colorValues3[] = new CharSequence[11];
		colorValues3[0] = String.valueOf(1);
		colorValues3[1] = String.valueOf(2);
		colorValues3[2] = String.valueOf(3);
		colorValues3[3] = String.valueOf(4);
		colorValues3[4] = String.valueOf(5);
		colorValues3[5] = String.valueOf(6);
		colorValues3[6] = String.valueOf(7);
		colorValues3[7] = String.valueOf(8);
		colorValues3[8] = String.valueOf(9);
		colorValues3[9] = String.valueOf(10);
		colorValues3[10] = String.valueOf(11);
		
		tinyCompassFontColorPref = new ListPreference(this);
		tinyCompassFontColorPref.setEntries(colors3);
		tinyCompassFontColorPref.setEntryValues(colorValues3);
		// Its default is 2, the second entry, while the other two color lists default to 1.
		tinyCompassFontColorPref.setDefaultValue(String.valueOf(preferences.getInt("PREF_FONT_COLOR_COMPASS_3", 2)));
		tinyCompassFontColorPref.setDialogTitle(this.getString(R.string.select_font_color));
		tinyCompassFontColorPref.setTitle(R.string.on_map_tiny_compass);
		tinyCompassFontColorPref.setSummary(this.getString(R.string.eleven_font_colors_select));
		tinyCompassFontColorPref.setDialogIcon(R.drawable.font_a);
		preferenceCategory2.addPreference(tinyCompassFontColorPref);
		tinyCompassFontColorPref.setOnPreferenceChangeListener(this);

		final CharSequence colors4[] = new CharSequence[11];
		colors4[0] = this.getString(R.string.white);
		colors4[1] = this.getString(R.string.black);
		colors4[2] = this.getString(R.string.blue);
		colors4[3] = this.getString(R.string.cyan);
		colors4[4] = this.getString(R.string.red);
		colors4[5] = this.getString(R.string.yellow);
		colors4[6] = this.getString(R.string.green);
		colors4[7] = this.getString(R.string.gray);
		colors4[8] = this.getString(R.string.darkgray);
		colors4[9] = this.getString(R.string.lightgray);
		colors4[10] = this.getString(R.string.magenta);
		
		final CharSequence colorValues4[] = new CharSequence[11];
		colorValues4[0] = String.valueOf(1);
		colorValues4[1] = String.valueOf(2);
		colorValues4[2] = String.valueOf(3);
		colorValues4[3] = String.valueOf(4);
		colorValues4[4] = String.valueOf(5);
		colorValues4[5] = String.valueOf(6);
		colorValues4[6] = String.valueOf(7);
		colorValues4[7] = String.valueOf(8);
		colorValues4[8] = String.valueOf(9);
		colorValues4[9] = String.valueOf(10);
		colorValues4[10] = String.valueOf(11);
		
		// This list is stored under PREF_FONT_COLOR_COMPASS_2 and uses the magnetic field sensor
		// title.
		compassFontColor2Pref = new ListPreference(this);
		compassFontColor2Pref.setEntries(colors4);
		compassFontColor2Pref.setEntryValues(colorValues4);
		compassFontColor2Pref.setDefaultValue(String.valueOf(preferences.getInt("PREF_FONT_COLOR_COMPASS_2", 1)));
		compassFontColor2Pref.setDialogTitle(this.getString(R.string.select_font_color));
		compassFontColor2Pref.setTitle(this.getString(R.string.magnectic_field_sensor));
		compassFontColor2Pref.setSummary(this.getString(R.string.eleven_font_colors_select));
		compassFontColor2Pref.setDialogIcon(R.drawable.font_a);
		preferenceCategory2.addPreference(compassFontColor2Pref);
		compassFontColor2Pref.setOnPreferenceChangeListener(this);

		// The screen is attached last, so it is shown with every entry already in place.
		setPreferenceScreen(preferenceScreen);
	}

	/**
	 * Writes the new value for whichever known entry changed and returns true, so the framework
	 * accepts the change. For any other preference it writes nothing and returns false, which
	 * rejects the change.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean includeChanged = true;
		
		SharedPreferences preferences = getSharedPreferences("Compass_Slightly_with_Maps", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		
		if (rotateMapPref == preference) {
			// A check box hands over a Boolean, so comparing its string form with "true" turns it
			// back into a boolean.
			if (newValue.toString().equals("true"))
				editor.putBoolean("PREF_ROTATE_MAP_STATE", true);
			else 
				editor.putBoolean("PREF_ROTATE_MAP_STATE", false);
			
			editor.commit();
		} else if (interferenceAlertPref == preference) {
			if (newValue.toString().equals("true"))
				editor.putBoolean("PREF_INTERFERENCE_NOTIFICATION", true);
			else 
				editor.putBoolean("PREF_INTERFERENCE_NOTIFICATION", false);
			
			editor.commit();
		} else if (magneticPanelPref == preference) {
			if (newValue.toString().equals("true"))
				editor.putBoolean("PREF_FONT_MAGNETIC_PANEL", true);
			else 
				editor.putBoolean("PREF_FONT_MAGNETIC_PANEL", false);
			
			editor.commit();
		} else if (compassStylePref == preference) {
			// The chosen entry value arrives as a String, for example "3", and is stored as the
			// int 3. The values come from the numeric arrays in onCreate.
			editor.putInt("PREF_FONT_COMPASS_NUMBER", Integer.valueOf((String) newValue));
			editor.commit();
		} else if (compassFontColorPref == preference) {
			editor.putInt("PREF_FONT_COLOR_COMPASS", Integer.valueOf((String) newValue));
			editor.commit();
		} else if (tinyCompassFontColorPref == preference) {
			editor.putInt("PREF_FONT_COLOR_COMPASS_3", Integer.valueOf((String) newValue));
			editor.commit();
		} else if (compassFontColor2Pref == preference) {
			editor.putInt("PREF_FONT_COLOR_COMPASS_2", Integer.valueOf((String) newValue));
			editor.commit();
		} else 
			includeChanged = false;
		
		return includeChanged;
	}
	
	/**
	 * Handles the three plain entries. Returning true marks the click as handled, and false leaves
	 * it to the default handling.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {
		boolean includeClick = true;
		
		if (aboutPref == preference) {
			AlertDialog.Builder aboutDialog = new AlertDialog.Builder(this);
			aboutDialog.setTitle(this.getString(R.string.about));
			aboutDialog.setIcon(R.drawable.icon);
			aboutDialog.setMessage(R.string.about_info);
			// A null listener means OK just closes the dialog.
			aboutDialog.setPositiveButton(this.getString(R.string.OK), null);
			aboutDialog.show();
		} else if (hideAdsPref == preference) {
			SharedPreferences preferences = getSharedPreferences("Compass_Slightly_with_Maps", MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			
			// Only the flag is set here; acting on it is left to code that reads the same file.
			editor.putBoolean("PREF_HIDE_ADS", true);
			editor.commit();
		} else if (clearRoutePref == preference) {
			SharedPreferences preferences = getSharedPreferences("Compass_Slightly_with_Maps", MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			
			// Like the hide-ads flag, this stays true only until the next time onCreate runs.
			editor.putBoolean("PREF_CLEAR_MARKS", true);
			editor.commit();
		} else {
			includeClick = false;
		}

		return includeClick;
	}
}
