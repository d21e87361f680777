/*
 * Static binders that fill contact detail views from a Contact: location from the first address,
 * number with carrier or number type from the first phone number, and a tag label with icon from
 * the tag ids. Each binder returns early and leaves its view unchanged when the list it needs is
 * empty. Only bindAddress and the tag path change a view's visibility.
 */
package com.fenbefen.common.loader;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenbefen.common.CallerNameLookup;
import com.fenbefen.common.location.CountryHelper;
import com.fenbefen.data.table.Contact;
import com.fenbefen.search.request.bean.Addresses;
import com.fenbefen.search.request.bean.PhoneNumber;
import com.fenbefen.tag.TagInitializer;
import com.fenbefen.tag.TagView;
import com.fenbefen.tag.bean.TagBean;
import com.fenbefen.util.ListUtils;

import java.util.List;

public class ContactDisplayHelper {

    /**
     * 显示地区
     */
    public static void bindAddress(Contact contactDto, TextView tvLocation) {
        List<Addresses> addressesList = contactDto.getAddresses();
        if(ListUtils.isEmpty(addressesList)){
            return;
        }
        Addresses addressesDto = addressesList.get(0);
        String location = CountryHelper.formatLocation(addressesDto.getCountryCode(), addressesDto.getCity());
        // An empty location, as when the country code is empty, leaves the view with its previous
        // visibility and text.
        if (TextUtils.isEmpty(location)) {
            return;
        }
        tvLocation.setVisibility(View.VISIBLE);
        tvLocation.setText(location);
    }

    /**
     * 运营商
     */
    public static void bindCarrier(Contact contactDto, TextView tvCarrier) {
        List<PhoneNumber> numberList = contactDto.getPhoneNumbers();
        if(ListUtils.isEmpty(numberList)){
            return;
        }
        PhoneNumber number = numberList.get(0);
        String carrier = number.getCarrier();
        String phoneNumber = contactDto.getNumber();
        String format = CallerNameLookup.getInstance().formatDisplayNumber(phoneNumber, number.getCountryCode());
        // Example: an empty carrier gives just the formatted number; otherwise the text is the
        // number, a comma, two spaces and the carrier.
        tvCarrier.setText(TextUtils.isEmpty(carrier) ? format : format+",  " + carrier);
    }


    /**
     * 号码类型
     */
    public static void bindNumberType(Contact contactDto, TextView tvNumType) {
        List<PhoneNumber> numberList = contactDto.getPhoneNumbers();
        if(ListUtils.isEmpty(numberList)){
            return;
        }

        PhoneNumber number = numberList.get(0);
        String carrier = number.getCarrier();
        String numberType = number.getNumberType();
        // Joined as "type - carrier", or just the type when no carrier is set.
        tvNumType.setText(TextUtils.isEmpty(carrier) ? numberType : numberType + " - " + carrier);
    }

    /**
     * 显示标签
     */
    public static void bindTag(TagView tv, Contact contactDto) {
        List<String> tags =contactDto.getTags();
        if(ListUtils.isEmpty(tags)){
            return;
        }
        if(ListUtils.isEmpty(TagInitializer.tagList)){
            return;
        }

        int parentTag = 0;
        int childTag = 0;
        // Tag ids must be decimal integers, or parseInt throws. With two ids their order in the
        // list does not matter: the larger is the child and the smaller the parent, so ["3","12"]
        // matches the tag with id 12 and parent 3.
        if(tags.size()==2){
            childTag=Integer.parseInt(tags.get(0));
            parentTag=Integer.parseInt(tags.get(1));
            int childId=Math.max(childTag,parentTag);
            int parentId=Math.min(childTag,parentTag);
            //二级分类
            for (TagBean tagBean :TagInitializer.tagList){
                if(tagBean.getId() == childId && tagBean.getParentId() == parentId){
                    showTagIcon(tv, tagBean, parentId);
                    break;
                }
            }
        }else if(tags.size()==1){
            // With one id, the icon key is the tag's parent, or its own id when it is top-level
            // with parent 0.
            childTag=Integer.parseInt(tags.get(0));
            for (TagBean tagBean :TagInitializer.tagList){
                if(tagBean.getId() == childTag){
                    showTagIcon(tv, tagBean, tagBean.getParentId()==0 ? childTag : tagBean.getParentId());
                    break;
                }
            }
        }
    }

    /**
     * The icon is looked up in tagIconMap by tagId, so a subcategory shows its parent's icon. The
     * drawable is cast to BitmapDrawable, and a null drawable leaves the icon unset.
     */
    private static void showTagIcon(TagView tv, TagBean tagBean, int tagId) {
        tv.setVisibility(View.VISIBLE);
        tv.setText(tagBean.getName());
        Drawable drawable = ContextCompat.getDrawable(tv.getContext(), TagInitializer.tagIconMap.get(tagId));
        BitmapDrawable bitmapDrawable=(BitmapDrawable)drawable;
        if(bitmapDrawable!=null){
            tv.setIcon(bitmapDrawable.getBitmap());
        }
    }
}
