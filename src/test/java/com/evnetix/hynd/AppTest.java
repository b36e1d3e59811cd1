/*
 * Robolectric tests that check the built app against its resources: the manifest label, icon,
 * banner, theme and Play services meta-data, that every generated resource id resolves back to its
 * own name, the window flags two themes set, and how the AdsAttrs styleable reads a view's
 * attributes. All tests share one Resources instance from the Robolectric application.
 */
package com.evnetix.hynd;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Resources res = getApplication().getResources();

    @Test
    public void startsAsTheManifestSays() throws Exception {
        var pm = getApplication().getPackageManager();
        var info = pm.getApplicationInfo("com.evnetix.hynd", PackageManager.GET_META_DATA);
        assertEquals("Program", info.loadLabel(pm));
        assertArrayEquals(new int[] {R.drawable.app_icon, R.drawable.app_banner, R.style.UnityThemeSelector}, new int[] {info.icon, info.banner, info.theme});
        assertEquals(res.getInteger(R.integer.google_play_services_version), info.metaData.getInt("com.google.android.gms.version"));
    }

    @Test
    public void everyIdNamesItsOwnResource() throws Exception {
        // Styleable is skipped because its fields hold attribute arrays and indices rather than
        // resource ids. For the style field Theme_IAPTheme, the entry Theme.IAPTheme gives
        // styleTheme_IAPTheme on both sides.
        for (Class<?> type : R.class.getClasses())
            for (Field f : type == R.styleable.class ? new Field[0] : type.getFields())
                assertEquals(type.getSimpleName() + f.getName(), res.getResourceTypeName(f.getInt(null)) + res.getResourceEntryName(f.getInt(null)).replace('.', '_'));
    }

    /**
     * Returns noTitle, translucent and fullscreen as space-joined booleans, false where the theme
     * leaves an attribute unset.
     */
    private String window(int style) {
        var theme = res.newTheme();
        theme.applyStyle(style, true);
        var a = theme.obtainStyledAttributes(new int[] {android.R.attr.windowNoTitle, android.R.attr.windowIsTranslucent, android.R.attr.windowFullscreen});
        return a.getBoolean(0, false) + " " + a.getBoolean(1, false) + " " + a.getBoolean(2, false);
    }

    @Test
    public void themesGiveTheirWindows() {
        // UnityThemeSelector is fullscreen and opaque, while IAPTheme is translucent but not
        // fullscreen.
        assertEquals("true false true", window(R.style.UnityThemeSelector));
        assertEquals("true true false", window(R.style.Theme_IAPTheme));
    }

    @Test
    public void adsAttrsReadFromAView() {
        var a = getApplication().obtainStyledAttributes(Robolectric.buildAttributeSet().addAttribute(R.attr.adSize, "BANNER").addAttribute(R.attr.adUnitId, "unit").build(), R.styleable.AdsAttrs);
        assertEquals("BANNER", a.getString(R.styleable.AdsAttrs_adSize));
        assertEquals("unit", a.getString(R.styleable.AdsAttrs_adUnitId));
        // adSizes was never added to the attribute set, so it reads as null.
        assertNull(a.getString(R.styleable.AdsAttrs_adSizes));
    }
}
