// Stand-in for MaterialChipsInput's ChipInterface (not served by any registry): only the members Pozit calls.
package com.pchmn.materialchips.model;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/** What a chip shows: an id, an avatar, a label and an info line. */
public interface ChipInterface {
    Object getId();

    Uri getAvatarUri();

    Drawable getAvatarDrawable();

    String getLabel();

    String getInfo();
}
