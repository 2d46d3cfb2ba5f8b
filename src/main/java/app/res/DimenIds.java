/*
 * Holds named int identifiers for dimension resources as public static final fields of one class,
 * with no methods and no mutable state. Most fields get their value in the declaration and are
 * compile-time constants. Twelve are blank finals filled by the static initializer at the end, so
 * they are readable only once the class is initialized. Taken in declaration order, and counting
 * each static-block value at its field's position, the values strictly increase and no two fields
 * share a value, so each name maps to exactly one id.
 */
package app.res;

/**
 * Marked final so no subclass can be declared; all members are static, so callers read them as
 * DimenIds.name without creating an instance.
 */
public final class DimenIds {

	/**
	 * A constant initializer makes this a compile-time constant, so javac copies 2131100310 into
	 * each class that reads it; changing the number here has no effect on those readers until they
	 * are recompiled too.
	 */
	public static final int abc_action_bar_content_inset_material = 2131100310;

	public static final int abc_action_bar_content_inset_with_nav = 2131100311;

	public static final int abc_action_bar_default_height_material = 2131100312;

	public static final int abc_action_bar_default_padding_end_material = 2131100313;

	public static final int abc_action_bar_default_padding_start_material = 2131100314;

	public static final int abc_action_bar_elevation_material = 2131100315;

	public static final int abc_action_bar_icon_vertical_padding_material = 2131100316;

	public static final int abc_action_bar_overflow_padding_end_material = 2131100317;

	public static final int abc_action_bar_overflow_padding_start_material = 2131100318;

	/**
	 * Blank final with no initializer here; its value, 2131100319, is set at the top of the static
	 * block below. Because it is not a constant expression, it cannot serve as a switch case label
	 * or annotation value. Each read goes through the field at run time, and the first one
	 * triggers class initialization.
	 */
	public static final int abc_action_bar_stacked_max_height;

	/**
	 * Assigned 2131100320 in the static block, one above the field before it, so the ascending
	 * order still holds across the two ways of initializing.
	 */
	public static final int abc_action_bar_stacked_tab_max_width;

	public static final int abc_action_bar_subtitle_bottom_margin_material = 2131100321;

	public static final int abc_action_bar_subtitle_top_margin_material = 2131100322;

	public static final int abc_action_button_min_height_material = 2131100323;

	public static final int abc_action_button_min_width_material = 2131100324;

	public static final int abc_action_button_min_width_overflow_material = 2131100325;

	public static final int abc_alert_dialog_button_bar_height = 2131100326;

	public static final int abc_alert_dialog_button_dimen = 2131100327;

	public static final int abc_button_inset_horizontal_material = 2131100328;

	public static final int abc_button_inset_vertical_material = 2131100329;

	public static final int abc_button_padding_horizontal_material = 2131100330;

	public static final int abc_button_padding_vertical_material = 2131100331;

	/**
	 * Gets 2131100332 from the static block, filling the gap between 2131100331 above and
	 * 2131100334 below; a changed value must stay distinct from its neighbours to keep ids unique.
	 */
	public static final int abc_cascading_menus_min_smallest_width;

	public static final int abc_config_prefDialogWidth;

	public static final int abc_control_corner_material = 2131100334;

	public static final int abc_control_inset_material = 2131100335;

	public static final int abc_control_padding_material = 2131100336;

	public static final int abc_dialog_corner_radius_material = 2131100337;

	public static final int abc_dialog_fixed_height_major = 2131100338;

	public static final int abc_dialog_fixed_height_minor = 2131100339;

	public static final int abc_dialog_fixed_width_major = 2131100340;

	public static final int abc_dialog_fixed_width_minor = 2131100341;

	public static final int abc_dialog_list_padding_bottom_no_buttons = 2131100342;

	public static final int abc_dialog_list_padding_top_no_title = 2131100343;

	public static final int abc_dialog_min_width_major = 2131100344;

	public static final int abc_dialog_min_width_minor = 2131100345;

	public static final int abc_dialog_padding_material = 2131100346;

	public static final int abc_dialog_padding_top_material = 2131100347;

	public static final int abc_dialog_title_divider_material = 2131100348;

	public static final int abc_disabled_alpha_material_dark = 2131100349;

	public static final int abc_disabled_alpha_material_light = 2131100350;

	/**
	 * Like the next field, left blank and set in the static block (2131100351 and 2131100352),
	 * which places both between 2131100350 above and 2131100353 below.
	 */
	public static final int abc_dropdownitem_icon_width;

	public static final int abc_dropdownitem_text_padding_left;

	public static final int abc_dropdownitem_text_padding_right = 2131100353;

	public static final int abc_edit_text_inset_bottom_material = 2131100354;

	public static final int abc_edit_text_inset_horizontal_material = 2131100355;

	public static final int abc_edit_text_inset_top_material = 2131100356;

	public static final int abc_floating_window_z = 2131100357;

	public static final int abc_list_item_height_large_material = 2131100358;

	public static final int abc_list_item_height_material = 2131100359;

	public static final int abc_list_item_height_small_material = 2131100360;

	public static final int abc_list_item_padding_horizontal_material = 2131100361;

	public static final int abc_panel_menu_list_width = 2131100362;

	public static final int abc_progress_bar_height_material = 2131100363;

	/**
	 * The static-block values 2131100364 and 2131100365 for this field and the next sit between
	 * 2131100363 and 2131100366.
	 */
	public static final int abc_search_view_preferred_height;

	public static final int abc_search_view_preferred_width;

	public static final int abc_seekbar_track_background_height_material = 2131100366;

	public static final int abc_seekbar_track_progress_height_material = 2131100367;

	public static final int abc_select_dialog_padding_start_material = 2131100368;

	public static final int abc_switch_padding = 2131100369;

	public static final int abc_text_size_body_1_material = 2131100370;

	public static final int abc_text_size_body_2_material = 2131100371;

	public static final int abc_text_size_button_material = 2131100372;

	public static final int abc_text_size_caption_material = 2131100373;

	public static final int abc_text_size_display_1_material = 2131100374;

	public static final int abc_text_size_display_2_material = 2131100375;

	public static final int abc_text_size_display_3_material = 2131100376;

	public static final int abc_text_size_display_4_material = 2131100377;

	public static final int abc_text_size_headline_material = 2131100378;

	public static final int abc_text_size_large_material = 2131100379;

	public static final int abc_text_size_medium_material = 2131100380;

	public static final int abc_text_size_menu_header_material = 2131100381;

	public static final int abc_text_size_menu_material = 2131100382;

	public static final int abc_text_size_small_material = 2131100383;

	public static final int abc_text_size_subhead_material = 2131100384;

	public static final int abc_text_size_subtitle_material_toolbar = 2131100385;

	public static final int abc_text_size_title_material = 2131100386;

	public static final int abc_text_size_title_material_toolbar = 2131100387;

	/**
	 * Values step from 2131100387 on the field above to 2131100398 here; no code in this class
	 * derives one id from another, so the gap changes nothing within it.
	 */
	public static final int compat_button_inset_horizontal_material = 2131100398;

	public static final int compat_button_inset_vertical_material = 2131100399;

	public static final int compat_button_padding_horizontal_material = 2131100400;

	public static final int compat_button_padding_vertical_material = 2131100401;

	public static final int compat_control_corner_material = 2131100402;

	public static final int compat_notification_large_icon_max_height = 2131100403;

	public static final int compat_notification_large_icon_max_width = 2131100404;

	/**
	 * Another step in value, from 2131100404 to 2131100455; names without the earlier prefixes
	 * continue in the same ascending run.
	 */
	public static final int disabled_alpha_material_dark = 2131100455;

	public static final int disabled_alpha_material_light = 2131100456;

	public static final int highlight_alpha_material_colored = 2131100472;

	public static final int highlight_alpha_material_dark = 2131100473;

	public static final int highlight_alpha_material_light = 2131100474;

	public static final int hint_alpha_material_dark = 2131100475;

	public static final int hint_alpha_material_light = 2131100476;

	public static final int hint_pressed_alpha_material_dark = 2131100477;

	public static final int hint_pressed_alpha_material_light = 2131100478;

	/**
	 * Fifteen consecutive ids, 2131100697 through 2131100711, one per field down to the end of
	 * this group.
	 */
	public static final int notification_action_icon_size = 2131100697;

	public static final int notification_action_text_size = 2131100698;

	public static final int notification_big_circle_margin = 2131100699;

	public static final int notification_content_margin_start = 2131100700;

	public static final int notification_large_icon_height = 2131100701;

	public static final int notification_large_icon_width = 2131100702;

	public static final int notification_main_column_padding_top = 2131100703;

	public static final int notification_media_narrow_margin = 2131100704;

	public static final int notification_right_icon_size = 2131100705;

	public static final int notification_right_side_padding_top = 2131100706;

	public static final int notification_small_icon_background_padding = 2131100707;

	public static final int notification_small_icon_size_as_large = 2131100708;

	public static final int notification_subtext_size = 2131100709;

	public static final int notification_top_pad = 2131100710;

	public static final int notification_top_pad_large_text = 2131100711;

	public static final int tooltip_corner_radius = 2131100720;

	public static final int tooltip_horizontal_padding = 2131100721;

	public static final int tooltip_margin = 2131100722;

	/**
	 * This field and the next are blank finals set to 2131100723 and 2131100724 in the static
	 * block, between the inline 2131100722 above and 2131100725 below.
	 */
	public static final int tooltip_precise_anchor_extra_offset;

	public static final int tooltip_precise_anchor_threshold;

	public static final int tooltip_vertical_padding = 2131100725;

	/**
	 * The last two fields are both filled by the static block, with 2131100726 and 2131100727, so
	 * they end the ascending sequence.
	 */
	public static final int tooltip_y_offset_non_touch;

	public static final int tooltip_y_offset_touch;

	static {
		// Runs once, when the class is initialized, and assigns each of the twelve blank finals
		// exactly once, in declaration order. Java rejects at compile time a blank static final
		// that is left unassigned or assigned twice, so adding a blank field above requires adding
		// its line here too.
		abc_action_bar_stacked_max_height = 2131100319;
		abc_action_bar_stacked_tab_max_width = 2131100320;
		abc_cascading_menus_min_smallest_width = 2131100332;
		abc_config_prefDialogWidth = 2131100333;
		abc_dropdownitem_icon_width = 2131100351;
		abc_dropdownitem_text_padding_left = 2131100352;
		abc_search_view_preferred_height = 2131100364;
		abc_search_view_preferred_width = 2131100365;
		tooltip_precise_anchor_extra_offset = 2131100723;
		tooltip_precise_anchor_threshold = 2131100724;
		tooltip_y_offset_non_touch = 2131100726;
		tooltip_y_offset_touch = 2131100727;
	}

}
