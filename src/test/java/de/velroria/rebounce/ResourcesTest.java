/*
 * Checks under Robolectric that the generated R constants agree with the resources the app loads.
 * Each id must map back to a resource of the same type and name, and each styleable index must
 * select the attr named in its suffix. Chosen layouts must also inflate with the view ids R names.
 * All three tests look ids up in the shared Resources.
 */
package de.velroria.rebounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources resources = app.getResources();

    @Test
    public void everyIdOfRNamesItsResource() throws Exception {
        // R.styleable is skipped here because it holds int arrays and array indexes, not resource
        // ids.
        for (Class<?> type : R.class.getClasses()) {
            if (type == R.styleable.class) {
                continue;
            }
            for (Field field : type.getFields()) {
                String name = resources.getResourceName(field.getInt(null));
                // Field names use underscores where resource entry names may hold dots, so only
                // the part after the slash is rewritten. For example,
                // "de.velroria.rebounce:style/Theme.Foo" becomes
                // "de.velroria.rebounce:style/Theme_Foo" and matches the field Theme_Foo.
                int entry = name.indexOf('/') + 1;
                assertEquals("de.velroria.rebounce:" + type.getSimpleName() + "/" + field.getName(),
                        name.substring(0, entry) + name.substring(entry).replace('.', '_'));
            }
        }
    }

    @Test
    public void styleableIndexesPointAtTheAttrsTheyName() throws Exception {
        for (Field array : R.styleable.class.getFields()) {
            if (array.getType() != int[].class) {
                continue;
            }
            int[] attrs = (int[]) array.get(null);
            // Index fields are named as the array name plus an underscore plus the attr entry
            // name. The suffix is therefore compared with the entry name of the id stored at that
            // index.
            for (Field index : R.styleable.class.getFields()) {
                if (index.getType() == int.class && index.getName().startsWith(array.getName() + "_")) {
                    assertEquals(index.getName().substring(array.getName().length() + 1),
                            resources.getResourceEntryName(attrs[index.getInt(null)]));
                }
            }
        }
    }

    @Test
    public void layoutsInflateWithTheViewsThatRNames() {
        assertInflates(R.layout.com_facebook_activity_layout, R.id.com_facebook_fragment_container);
        assertInflates(R.layout.com_facebook_login_fragment, R.id.com_facebook_login_activity_progress_bar);
        assertInflates(R.layout.com_facebook_tooltip_bubble, R.id.com_facebook_body_frame,
                R.id.com_facebook_button_xout, R.id.com_facebook_tooltip_bubble_view_text_body,
                R.id.com_facebook_tooltip_bubble_view_top_pointer,
                R.id.com_facebook_tooltip_bubble_view_bottom_pointer);
        for (int layout : new int[]{R.layout.messenger_button_send_blue_large,
                R.layout.messenger_button_send_blue_round, R.layout.messenger_button_send_blue_small,
                R.layout.messenger_button_send_white_large, R.layout.messenger_button_send_white_round,
                R.layout.messenger_button_send_white_small}) {
            assertInflates(layout, R.id.messenger_send_button);
        }
    }

    /**
     * Inflates the layout with no parent. It fails on the first id not found in the inflated tree,
     * labelled by that id's resource name.
     */
    private void assertInflates(int layout, int... ids) {
        View root = LayoutInflater.from(app).inflate(layout, null);
        for (int id : ids) {
            assertNotNull(resources.getResourceName(id), root.findViewById(id));
        }
    }
}
