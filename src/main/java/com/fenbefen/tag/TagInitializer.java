package com.fenbefen.tag;

import android.content.Context;
import android.content.res.TypedArray;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.tag.bean.TagBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tag catalogue, loaded at start from the arrays "tag_ids", "tag_parent_ids", "tag_names" and
 * "tag_icons": the tags, and the icon of each top-level tag by its id.
 */
public class TagInitializer {
    public static List<TagBean> tagList = new ArrayList<>();
    public static Map<Integer, Integer> tagIconMap = new HashMap<>();

    public static void init(Context context) {
        int[] ids = context.getResources().getIntArray(R.array.tag_ids);
        int[] parentIds = context.getResources().getIntArray(R.array.tag_parent_ids);
        String[] names = context.getResources().getStringArray(R.array.tag_names);
        TypedArray icons = context.getResources().obtainTypedArray(R.array.tag_icons);
        List<TagBean> tags = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            tags.add(new TagBean(ids[i], parentIds[i], names[i]));
            if (parentIds[i] == 0) {
                tagIconMap.put(ids[i], icons.getResourceId(i, 0));
            }
        }
        icons.recycle();
        tagList = tags;
    }
}
