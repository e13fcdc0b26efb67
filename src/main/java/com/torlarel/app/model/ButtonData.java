package com.torlarel.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * A button row of the feed: its kind ("facebook" for the sign-in button), layout ("jumbo" or
 * regular, icon aligned "left" or centred, "small" font), texts, colours and icon; a tap follows
 * its route.
 */
public class ButtonData extends RouteInfo {
   private String type;
   private String style;
   private String align;
   private String text;
   private String text_color;
   private String background_color;
   private String icon;
   @SerializedName("font_size")
   private String fontSize;

   public String getType() {
      return type;
   }

   public String getStyle() {
      return style;
   }

   public String getAlign() {
      return align;
   }

   public String getText() {
      return text;
   }

   public String getText_color() {
      return text_color;
   }

   public String getBackground_color() {
      return background_color;
   }

   public String getIcon() {
      return icon;
   }

   public String getFontSize() {
      return fontSize;
   }
}
