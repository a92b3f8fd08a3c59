package au.com.melvefen.payattable;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int reverse_slide_in=0x7f01002a;

    public static final int reverse_slide_out=0x7f01002b;

    public static final int slide_in=0x7f01002c;

    public static final int slide_out=0x7f01002d;

    public static final int top_sheet_slide_in=0x7f01002e;

    public static final int top_sheet_slide_out=0x7f01002f;
  }

  public static final class array {
    private array() {}

    public static final int cashdrawer_ids=0x7f030000;

    public static final int reply_entries=0x7f030001;

    public static final int reply_values=0x7f030002;

    public static final int split_bill_options=0x7f030003;

    public static final int terminal_ids=0x7f030004;
  }

  public static final class color {
    private color() {}

    public static final int approvedGreen=0x7f06001d;

    public static final int black=0x7f060022;

    public static final int colorAccent=0x7f06002f;

    public static final int colorPrimary=0x7f060030;

    public static final int colorPrimaryDark=0x7f060031;

    public static final int darkGrey=0x7f060032;

    public static final int footer_text_grey=0x7f06005f;

    public static final int grey=0x7f060062;

    public static final int layout_light_grey=0x7f060065;

    public static final int layout_medium_grey=0x7f060066;

    public static final int negativeRed=0x7f06026f;

    public static final int neutralAmber=0x7f060270;

    public static final int omRed=0x7f060274;

    public static final int omVeryDarkRed=0x7f060275;

    public static final int om_grey=0x7f060276;

    public static final int oolio_purple=0x7f060277;

    public static final int positiveGreen=0x7f060278;

    public static final int purple=0x7f060281;

    public static final int system_purple=0x7f06028e;

    public static final int text_black=0x7f06028f;

    public static final int text_dark_grey=0x7f060290;

    public static final int text_light_grey=0x7f060291;

    public static final int tipBlue=0x7f060292;

    public static final int tipGrey=0x7f060293;

    public static final int transparent=0x7f060296;

    public static final int white=0x7f060297;
  }

  public static final class dimen {
    private dimen() {}

    public static final int back_button_width=0x7f070052;

    public static final int button_height=0x7f070053;

    public static final int button_width=0x7f070054;

    public static final int button_width_half=0x7f070055;

    public static final int content_margin=0x7f070061;

    public static final int dialog_header_footer_margin=0x7f070093;

    public static final int last_transaction_row_spacing=0x7f0700a3;

    public static final int number_button_height=0x7f0702c1;

    public static final int number_button_height_small=0x7f0702c2;

    public static final int number_button_size_small_height=0x7f0702c3;

    public static final int number_button_size_small_width=0x7f0702c4;

    public static final int number_button_width=0x7f0702c5;

    public static final int number_button_width_small=0x7f0702c6;

    public static final int number_font_size=0x7f0702c7;

    public static final int preference_row_padding=0x7f0702c8;

    public static final int row_account_margin=0x7f0702c9;

    public static final int tip_indicator_spacing=0x7f0702ce;

    public static final int title_font_size=0x7f0702cf;

    public static final int title_padding=0x7f0702d0;

    public static final int top_sheet_modal_elevation=0x7f0702d9;

    public static final int top_sheet_modal_peek_height=0x7f0702da;
  }

  public static final class drawable {
    private drawable() {}

    public static final int angle_right=0x7f080077;

    public static final int angle_right_b=0x7f080078;

    public static final int credit_card=0x7f080083;

    public static final int customamount=0x7f080084;

    public static final int customborder_smalledge=0x7f080085;

    public static final int customborder_smalledge_highlight=0x7f080086;

    public static final int evensplit=0x7f08008c;

    public static final int ic_help_icon=0x7f080090;

    public static final int ic_settings_icon=0x7f08009a;

    public static final int knob_bulge=0x7f08009b;

    public static final int layout_rounded_bg=0x7f08009c;

    public static final int layout_rounded_bg_green=0x7f08009d;

    public static final int left_arrow_white=0x7f08009e;

    public static final int minus_button_selector=0x7f0800b4;

    public static final int minuscircle=0x7f0800b5;

    public static final int minuscirclefill=0x7f0800b6;

    public static final int minuscirclefill_grey=0x7f0800b7;

    public static final int om_logo_white=0x7f0800ea;

    public static final int ooliopay=0x7f0800eb;

    public static final int ooliopaywhite=0x7f0800ec;

    public static final int melvefen_group_white=0x7f0800ed;

    public static final int percentage=0x7f0800ee;

    public static final int pluscircle=0x7f0800ef;

    public static final int pluscirclefill=0x7f0800f0;

    public static final int price_tag=0x7f0800f1;

    public static final int pricetag_alt=0x7f0800f2;

    public static final int right_arrow=0x7f0800f3;

    public static final int right_arrow_purple=0x7f0800f4;

    public static final int right_arrow_red=0x7f0800f5;

    public static final int rounded_button_black=0x7f0800f6;

    public static final int rounded_button_grey=0x7f0800f7;

    public static final int rounded_button_purple=0x7f0800f8;

    public static final int rounded_button_red=0x7f0800f9;

    public static final int rounded_dialog=0x7f0800fa;

    public static final int rounded_object_white=0x7f0800fb;

    public static final int shopimage=0x7f0800fc;

    public static final int split_cancel=0x7f0800fd;

    public static final int splitcustom=0x7f0800fe;

    public static final int splitevenly=0x7f0800ff;

    public static final int splitproduct=0x7f080100;

    public static final int strongerrounded=0x7f080101;

    public static final int tag_alt=0x7f080102;

    public static final int tip_knob=0x7f080104;

    public static final int usd_circle=0x7f080107;

    public static final int user_arrows=0x7f080108;

    public static final int users=0x7f080109;

    public static final int users_alt=0x7f08010a;
  }

  public static final class font {
    private font() {}

    public static final int brandon_bld=0x7f090000;

    public static final int brandon_med=0x7f090001;

    public static final int montserrat_light=0x7f090002;

    public static final int notosans_black=0x7f090003;

    public static final int notosans_blackitalic=0x7f090004;

    public static final int notosans_regular=0x7f090005;

    public static final int notosans_semibold=0x7f090006;

    public static final int notosans_thin=0x7f090007;

    public static final int notosans_thinitalic=0x7f090008;

    public static final int questrial_regular=0x7f090009;
  }

  public static final class id {
    private id() {}

    public static final int BalanceLayout=0x7f0a0003;

    public static final int RemainingTxtAmount=0x7f0a0008;

    public static final int SplitText=0x7f0a000e;

    public static final int SplitTxtAmount=0x7f0a000f;

    public static final int TipDefaultOneLayout=0x7f0a0012;

    public static final int TipDefaultThreeLayout=0x7f0a0013;

    public static final int TipDefaultTwoLayout=0x7f0a0014;

    public static final int TipOneAmountText=0x7f0a0015;

    public static final int TipOneDefaultText=0x7f0a0016;

    public static final int TipPromptText=0x7f0a0017;

    public static final int TipThreeAmountText=0x7f0a0018;

    public static final int TipThreeDefaultText=0x7f0a0019;

    public static final int TipTwoAmountText=0x7f0a001a;

    public static final int TipTwoDefaultText=0x7f0a001b;

    public static final int TotalTxtAmount=0x7f0a001c;

    public static final int accountList=0x7f0a003f;

    public static final int accountListSwipeContainer=0x7f0a0040;

    public static final int accountTypeTabs=0x7f0a0041;

    public static final int accountTypeViewPager=0x7f0a0042;

    public static final int account_detail=0x7f0a0043;

    public static final int account_detail_accountBalance=0x7f0a0044;

    public static final int account_detail_accountLabel=0x7f0a0045;

    public static final int account_detail_accountTotal=0x7f0a0046;

    public static final int account_detail_backButton=0x7f0a0047;

    public static final int account_detail_buttonStub=0x7f0a0048;

    public static final int account_detail_buttonStubSplitBill=0x7f0a0049;

    public static final int account_detail_continue=0x7f0a004a;

    public static final int account_detail_layout=0x7f0a004b;

    public static final int account_detail_listitemList=0x7f0a004c;

    public static final int account_detail_splitBill=0x7f0a004d;

    public static final int account_detail_surchargeTotal=0x7f0a004e;

    public static final int account_detail_venueName=0x7f0a004f;

    public static final int account_label=0x7f0a0050;

    public static final int account_selection_backButton=0x7f0a0051;

    public static final int account_selection_currentUserLabel=0x7f0a0052;

    public static final int account_selection_previousOrderButton=0x7f0a0053;

    public static final int account_selection_settingsButton=0x7f0a0054;

    public static final int account_total=0x7f0a0055;

    public static final int accountdetail_currentUserLabel=0x7f0a0056;

    public static final int amountLayout=0x7f0a0070;

    public static final int amount_progress=0x7f0a0071;

    public static final int arrImg1=0x7f0a0075;

    public static final int arrImg2=0x7f0a0076;

    public static final int auth_back=0x7f0a0079;

    public static final int auth_entry_merch_id=0x7f0a007a;

    public static final int auth_entry_merch_user=0x7f0a007b;

    public static final int auth_prompt_merch_id=0x7f0a007c;

    public static final int auth_prompt_merch_user=0x7f0a007d;

    public static final int auth_startAuth=0x7f0a007e;

    public static final int auth_title=0x7f0a007f;

    public static final int balanceLayout=0x7f0a0084;

    public static final int buttonDecimal=0x7f0a008c;

    public static final int buttonEight=0x7f0a008d;

    public static final int buttonFive=0x7f0a008e;

    public static final int buttonFour=0x7f0a008f;

    public static final int buttonLayout=0x7f0a0090;

    public static final int buttonNine=0x7f0a0091;

    public static final int buttonOne=0x7f0a0092;

    public static final int buttonSeven=0x7f0a0094;

    public static final int buttonSix=0x7f0a0095;

    public static final int buttonThree=0x7f0a0096;

    public static final int buttonTwo=0x7f0a0097;

    public static final int buttonZero=0x7f0a0098;

    public static final int customTipAmountText=0x7f0a00b7;

    public static final int customTipLayout=0x7f0a00b8;

    public static final int customTipLayoutText=0x7f0a00b9;

    public static final int design_top_sheet=0x7f0a00c6;

    public static final int dialogRoot=0x7f0a00c7;

    public static final int envTextView=0x7f0a00e1;

    public static final int evenLayout=0x7f0a00e2;

    public static final int evenSplitImg=0x7f0a00e3;

    public static final int frameLayout=0x7f0a00f6;

    public static final int imageView2=0x7f0a010a;

    public static final int imageView3=0x7f0a010b;

    public static final int include=0x7f0a010c;

    public static final int include_numpad=0x7f0a010d;

    public static final int ipEntry=0x7f0a0112;

    public static final int ipTextView=0x7f0a0113;

    public static final int itemCheckBox=0x7f0a0115;

    public static final int itemLabelTxt=0x7f0a0116;

    public static final int itemLineLayout=0x7f0a0117;

    public static final int item_line_bg=0x7f0a0118;

    public static final int lastTransactionViewPager=0x7f0a011d;

    public static final int last_transaction_accountDescription=0x7f0a011e;

    public static final int last_transaction_backButton=0x7f0a011f;

    public static final int last_transaction_bodyContent=0x7f0a0120;

    public static final int last_transaction_currentUserLabel=0x7f0a0121;

    public static final int last_transaction_resendButton=0x7f0a0122;

    public static final int last_transaction_spacer1=0x7f0a0123;

    public static final int last_transaction_spacer2=0x7f0a0124;

    public static final int last_transaction_title=0x7f0a0125;

    public static final int last_transaction_titleCardDetails=0x7f0a0126;

    public static final int last_transaction_titleContainer=0x7f0a0127;

    public static final int last_transaction_titleDate=0x7f0a0128;

    public static final int last_transaction_titleReceiptNo=0x7f0a0129;

    public static final int last_transaction_titleStanNo=0x7f0a012a;

    public static final int last_transaction_titleStatus=0x7f0a012b;

    public static final int last_transaction_titleTotal=0x7f0a012c;

    public static final int last_transaction_valueCardAccType=0x7f0a012d;

    public static final int last_transaction_valueCardType=0x7f0a012e;

    public static final int last_transaction_valueDate=0x7f0a012f;

    public static final int last_transaction_valueLastDigits=0x7f0a0130;

    public static final int last_transaction_valueReceiptNo=0x7f0a0131;

    public static final int last_transaction_valueStanNo=0x7f0a0132;

    public static final int last_transaction_valueStatus=0x7f0a0133;

    public static final int last_transaction_valueTotal=0x7f0a0134;

    public static final int last_txn_detail=0x7f0a0135;

    public static final int last_txn_label=0x7f0a0136;

    public static final int line_fragment_include=0x7f0a013c;

    public static final int linearLayout=0x7f0a013e;

    public static final int linearLayout2=0x7f0a013f;

    public static final int linearLayout3=0x7f0a0140;

    public static final int linkly_logon_button=0x7f0a0141;

    public static final int listitem_item_label=0x7f0a0144;

    public static final int listitem_item_quantity=0x7f0a0145;

    public static final int listitem_item_total=0x7f0a0146;

    public static final int numpad_entry=0x7f0a0191;

    public static final int numpad_entry_buttonBackspace=0x7f0a0192;

    public static final int numpad_entry_numberInputField=0x7f0a0193;

    public static final int melvefen_image=0x7f0a0196;

    public static final int patronLayout=0x7f0a01a2;

    public static final int patronPayAmountMinus=0x7f0a01a3;

    public static final int patronPayAmountPlus=0x7f0a01a4;

    public static final int patronPayAmtText=0x7f0a01a5;

    public static final int patronTableAmountMinus=0x7f0a01a6;

    public static final int patronTableAmountPlus=0x7f0a01a7;

    public static final int patronTableAmountText=0x7f0a01a8;

    public static final int payAmountLayout=0x7f0a01a9;

    public static final int payButtonText=0x7f0a01aa;

    public static final int payment_layout=0x7f0a01ab;

    public static final int payment_success_exitButton=0x7f0a01ac;

    public static final int payment_success_message=0x7f0a01ad;

    public static final int payment_success_newPaymentButton=0x7f0a01ae;

    public static final int payment_success_newPaymentStub=0x7f0a01af;

    public static final int payment_success_paidAmount=0x7f0a01b0;

    public static final int payment_success_spacer1=0x7f0a01b1;

    public static final int payment_success_spacer2=0x7f0a01b2;

    public static final int payment_success_spacer3=0x7f0a01b3;

    public static final int payment_success_title=0x7f0a01b4;

    public static final int payment_transaction_summary=0x7f0a01b5;

    public static final int percentLayout=0x7f0a01b8;

    public static final int pin_entry_helpButton=0x7f0a01ba;

    public static final int pin_entry_loginButton=0x7f0a01bb;

    public static final int productLayout=0x7f0a01bf;

    public static final int receipt_input_backButton=0x7f0a01c4;

    public static final int receipt_input_header=0x7f0a01c5;

    public static final int receipt_input_inputField=0x7f0a01c6;

    public static final int receipt_input_prompt=0x7f0a01c7;

    public static final int receipt_input_sendButton=0x7f0a01c8;

    public static final int receipt_input_title=0x7f0a01c9;

    public static final int receipt_prompt_emailButton=0x7f0a01ca;

    public static final int receipt_prompt_noReceiptButton=0x7f0a01cb;

    public static final int receipt_prompt_smsButton=0x7f0a01cc;

    public static final int save_settings_btn=0x7f0a01d7;

    public static final int seekBarContainer=0x7f0a01f8;

    public static final int settings=0x7f0a01fc;

    public static final int settingsTypeTabs=0x7f0a01fd;

    public static final int settingsViewPager=0x7f0a01fe;

    public static final int settings_arrow_back=0x7f0a01ff;

    public static final int settings_cashdrawer_spinner=0x7f0a0200;

    public static final int settings_currentUserLabel=0x7f0a0201;

    public static final int settings_enableSplitBillCheckbox=0x7f0a0202;

    public static final int settings_enableTippingCheckbox=0x7f0a0203;

    public static final int settings_environment=0x7f0a0204;

    public static final int settings_localip=0x7f0a0205;

    public static final int settings_password=0x7f0a0206;

    public static final int settings_payment_provider=0x7f0a0207;

    public static final int settings_paymentsAuthorisedStatusLabel=0x7f0a0208;

    public static final int settings_posConnectionStatusLabel=0x7f0a0209;

    public static final int settings_reauthorisePaymentsButton=0x7f0a020a;

    public static final int settings_reconfigurePosButton=0x7f0a020b;

    public static final int settings_store_id=0x7f0a020c;

    public static final int settings_store_spinner=0x7f0a020d;

    public static final int settings_terminal_spinner=0x7f0a020e;

    public static final int settings_username=0x7f0a020f;

    public static final int settings_versionLabel=0x7f0a0210;

    public static final int shareLogsBtn=0x7f0a0211;

    public static final int skipButtonLayout=0x7f0a0217;

    public static final int skipButtonText=0x7f0a0218;

    public static final int splitAmountTxt=0x7f0a0222;

    public static final int splitByPatronImg=0x7f0a0223;

    public static final int splitByProductImg=0x7f0a0224;

    public static final int splitEvenlyTxt=0x7f0a0225;

    public static final int splitItemButton=0x7f0a0226;

    public static final int splitPatronTxt=0x7f0a0227;

    public static final int splitProductTxt=0x7f0a0228;

    public static final int split_amount_layout=0x7f0a022a;

    public static final int split_bill_account_total_label=0x7f0a022b;

    public static final int split_bill_account_total_value=0x7f0a022c;

    public static final int split_bill_remaining_balance_label=0x7f0a022d;

    public static final int split_bill_remaining_balance_value=0x7f0a022e;

    public static final int split_bill_spinner=0x7f0a022f;

    public static final int split_bill_total_payments_label=0x7f0a0230;

    public static final int split_bill_total_payments_value=0x7f0a0231;

    public static final int status_icon=0x7f0a0240;

    public static final int surchargeLayout=0x7f0a0245;

    public static final int tableAmountLayout=0x7f0a0247;

    public static final int tableSearchView=0x7f0a0248;

    public static final int testConnectBtn=0x7f0a0256;

    public static final int textView=0x7f0a025e;

    public static final int textView10=0x7f0a025f;

    public static final int textView2=0x7f0a0260;

    public static final int textView4=0x7f0a0261;

    public static final int textView5=0x7f0a0262;

    public static final int textView6=0x7f0a0263;

    public static final int textView7=0x7f0a0264;

    public static final int textView8=0x7f0a0265;

    public static final int textView9=0x7f0a0266;

    public static final int tipFrameLayout=0x7f0a0271;

    public static final int tip_accountTotal=0x7f0a0272;

    public static final int tip_activity_layout=0x7f0a0273;

    public static final int tip_amountIndicatorContainer=0x7f0a0274;

    public static final int tip_amountToPay=0x7f0a0275;

    public static final int tip_backButton=0x7f0a0276;

    public static final int tip_body_bottom=0x7f0a0277;

    public static final int tip_body_top=0x7f0a0278;

    public static final int tip_confirm_pay=0x7f0a0279;

    public static final int tip_customAmountEntry=0x7f0a027a;

    public static final int tip_fifteenPercentIndicator=0x7f0a027b;

    public static final int tip_fifteenPercentPipe=0x7f0a027c;

    public static final int tip_fivePercentIndicator=0x7f0a027d;

    public static final int tip_fivePercentPipe=0x7f0a027e;

    public static final int tip_header=0x7f0a027f;

    public static final int tip_plusSign=0x7f0a0280;

    public static final int tip_prompt=0x7f0a0281;

    public static final int tip_seekBar=0x7f0a0282;

    public static final int tip_seek_red=0x7f0a0283;

    public static final int tip_tenPercentIndicator=0x7f0a0284;

    public static final int tip_tenPercentPipe=0x7f0a0285;

    public static final int tip_tipAmountContainer=0x7f0a0286;

    public static final int tip_tipPercentage=0x7f0a0287;

    public static final int tip_twentyPercentIndicator=0x7f0a0288;

    public static final int tip_twentyPercentPipe=0x7f0a0289;

    public static final int tip_zeroPercentIndicator=0x7f0a028a;

    public static final int tip_zeroPercentPipe=0x7f0a028b;

    public static final int title_container=0x7f0a028e;

    public static final int top_sheet_touch_outside=0x7f0a0293;

    public static final int txn_selection_backButton=0x7f0a029d;

    public static final int username_layout=0x7f0a02a3;
  }

  public static final class integer {
    private integer() {}

    public static final int activity_anim_time=0x7f0b0002;

    public static final int tip_seekBarFactor=0x7f0b003d;

    public static final int tip_seekBarNotchCount=0x7f0b003e;

    public static final int tip_seekBarStartingNotch=0x7f0b003f;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_account_detail=0x7f0d001c;

    public static final int activity_account_selection=0x7f0d001d;

    public static final int activity_anz_auth=0x7f0d001e;

    public static final int activity_experimental_feature=0x7f0d001f;

    public static final int activity_last_transaction=0x7f0d0020;

    public static final int activity_last_transaction_selection=0x7f0d0021;

    public static final int activity_payment_success=0x7f0d0022;

    public static final int activity_pin_entry=0x7f0d0023;

    public static final int activity_receipt_input=0x7f0d0024;

    public static final int activity_receipt_prompt=0x7f0d0025;

    public static final int activity_settings_pos=0x7f0d0026;

    public static final int activity_tip=0x7f0d0027;

    public static final int bg_circles=0x7f0d0028;

    public static final int bg_circles_half=0x7f0d0029;

    public static final int dialog_server_ip_entry=0x7f0d003a;

    public static final int fragment_account_list=0x7f0d003b;

    public static final int fragment_account_list_item=0x7f0d003c;

    public static final int fragment_backend_connection_tab=0x7f0d003d;

    public static final int fragment_exp_feature_line=0x7f0d003e;

    public static final int fragment_item_desc_layout=0x7f0d003f;

    public static final int fragment_last_txn_item=0x7f0d0040;

    public static final int fragment_lastpayment_list_item=0x7f0d0041;

    public static final int fragment_lineitem_list_item=0x7f0d0042;

    public static final int fragment_remaining_split=0x7f0d0043;

    public static final int fragment_split_item_line=0x7f0d0044;

    public static final int fragment_username_settings=0x7f0d0045;

    public static final int layout_account_detail_buttons_default=0x7f0d0046;

    public static final int layout_account_detail_buttons_no_split_bill=0x7f0d0047;

    public static final int layout_even_choice_split=0x7f0d0048;

    public static final int layout_item_split_bill=0x7f0d0049;

    public static final int layout_numpad_entry=0x7f0d004a;

    public static final int layout_numpad_entry_split=0x7f0d004b;

    public static final int layout_numpad_split=0x7f0d004c;

    public static final int layout_numpad_split_tip=0x7f0d004d;

    public static final int layout_patron_split=0x7f0d004e;

    public static final int layout_payment_success_new_payment=0x7f0d004f;

    public static final int layout_settings=0x7f0d0050;

    public static final int layout_settings_app_config=0x7f0d0051;

    public static final int layout_settings_app_version=0x7f0d0052;

    public static final int layout_settings_payment_config=0x7f0d0053;

    public static final int layout_settings_pos_config=0x7f0d0054;

    public static final int layout_settings_strict=0x7f0d0055;

    public static final int layout_split_bill=0x7f0d0056;

    public static final int layout_splitbill_choice_layout=0x7f0d0057;

    public static final int layout_tip_split=0x7f0d0058;

    public static final int top_sheet_dialog=0x7f0d009f;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int circle_bg=0x7f0f0000;

    public static final int ic_launcher=0x7f0f0001;

    public static final int ic_launcher_round=0x7f0f0002;

    public static final int omlogo=0x7f0f0003;

    public static final int ooliopay=0x7f0f0004;

    public static final int ooliotest=0x7f0f0005;
  }

  public static final class string {
    private string() {}

    public static final int _plus_=0x7f110000;

    public static final int addATip=0x7f11001c;

    public static final int app_name=0x7f11001e;

    public static final int attachment_summary_off=0x7f110020;

    public static final int attachment_summary_on=0x7f110021;

    public static final int attachment_title=0x7f110022;

    public static final int back=0x7f110023;

    public static final int backArrow=0x7f110024;

    public static final int backspace=0x7f110025;

    public static final int balance=0x7f110026;

    public static final int barTabs=0x7f110027;

    public static final int cancel=0x7f11002e;

    public static final int cardDetails=0x7f11002f;

    public static final int cardNumMask=0x7f110030;

    public static final int clearSplit=0x7f110034;

    public static final int confirmPay=0x7f110036;

    public static final int content_receiptInputLabel=0x7f110037;

    public static final int continue_=0x7f110038;

    public static final int customAmount=0x7f110039;

    public static final int date=0x7f11003a;

    public static final int decimal=0x7f11003b;

    public static final int dollarAmount=0x7f11003c;

    public static final int dollarSign=0x7f11003d;

    public static final int eight=0x7f11003e;

    public static final int email=0x7f11003f;

    public static final int emailAddress=0x7f110040;

    public static final int emailReceipt=0x7f110041;

    public static final int enterPin=0x7f110042;

    public static final int enter_patrons_amount=0x7f110043;

    public static final int enter_payment_amount=0x7f110044;

    public static final int enter_percent_amount=0x7f110045;

    public static final int error_failedToUpdateAccountList=0x7f110047;

    public static final int error_incorrectPin=0x7f110049;

    public static final int error_invalidMerchantInput=0x7f11004a;

    public static final int error_lowBatteryMessage=0x7f11004b;

    public static final int error_lowBatteryTitle=0x7f11004c;

    public static final int error_paymentDeclinedMessage=0x7f11004d;

    public static final int error_paymentDeclinedTitle=0x7f11004e;

    public static final int error_paymentFailedPromptMessage=0x7f11004f;

    public static final int error_paymentFailedPromptTitle=0x7f110050;

    public static final int error_splitAmountInvalid=0x7f110051;

    public static final int error_unexpected=0x7f110052;

    public static final int fifteenPercent=0x7f110056;

    public static final int five=0x7f110057;

    public static final int fivePercent=0x7f110058;

    public static final int four=0x7f110059;

    public static final int gettingAccountDetails=0x7f11005a;

    public static final int gratuity=0x7f11005b;

    public static final int last_tran_duplicateResponse=0x7f11005f;

    public static final int last_tran_resendWarningMessage=0x7f110060;

    public static final int last_tran_resendWarningTitle=0x7f110061;

    public static final int last_tran_success=0x7f110062;

    public static final int last_tran_successResponse=0x7f110063;

    public static final int last_tran_unexpectedResponse=0x7f110064;

    public static final int last_tran_waitingMessage=0x7f110065;

    public static final int login=0x7f110066;

    public static final int messages_header=0x7f110088;

    public static final int metadataTag=0x7f110089;

    public static final int nine=0x7f1100c8;

    public static final int no=0x7f1100c9;

    public static final int noReceipt=0x7f1100ca;

    public static final int ok=0x7f1100cb;

    public static final int one=0x7f1100cc;

    public static final int opened=0x7f1100cd;

    public static final int melvefen=0x7f1100ce;

    public static final int pay=0x7f1100d4;

    public static final int payment_success_newPayment=0x7f1100d5;

    public static final int payment_success_paidAmount=0x7f1100d6;

    public static final int payments=0x7f1100d7;

    public static final int percent=0x7f1100d8;

    public static final int phoneNumber=0x7f1100d9;

    public static final int pipe=0x7f1100da;

    public static final int pos_config_configuring=0x7f1100db;

    public static final int pos_config_connected_warning=0x7f1100dc;

    public static final int pos_config_connecting_to_server=0x7f1100dd;

    public static final int pos_config_wifi_warning=0x7f1100de;

    public static final int previousOrder=0x7f1100df;

    public static final int proceed=0x7f1100e0;

    public static final int prompt_couldntFindServermate=0x7f1100e1;

    public static final int prompt_enterIp=0x7f1100e2;

    public static final int prompt_enterMerchantId=0x7f1100e3;

    public static final int prompt_enterMerchantUser=0x7f1100e4;

    public static final int prompt_success_ServermateFound=0x7f1100e5;

    public static final int prompt_welcome=0x7f1100e6;

    public static final int receiptNo=0x7f1100e7;

    public static final int receiptPrompt=0x7f1100e8;

    public static final int remaining_balance=0x7f1100e9;

    public static final int reply_title=0x7f1100ea;

    public static final int resend=0x7f1100eb;

    public static final int retry=0x7f1100ec;

    public static final int rightArrow=0x7f1100ed;

    public static final int save=0x7f1100ee;

    public static final int sendReceipt=0x7f1100f3;

    public static final int settings=0x7f1100f4;

    public static final int settings_checking=0x7f1100f5;

    public static final int settings_enableSplitBill=0x7f1100f6;

    public static final int settings_enableTipping=0x7f1100f7;

    public static final int settings_password=0x7f1100f8;

    public static final int settings_paymentsAuthorised=0x7f1100f9;

    public static final int settings_paymentsNotAuthorised=0x7f1100fa;

    public static final int settings_pos=0x7f1100fb;

    public static final int settings_posConnected=0x7f1100fc;

    public static final int settings_posNotConnected=0x7f1100fd;

    public static final int settings_reauthorisePayments=0x7f1100fe;

    public static final int settings_reconfigurePos=0x7f1100ff;

    public static final int settleBill=0x7f110100;

    public static final int seven=0x7f110101;

    public static final int signature_title=0x7f110104;

    public static final int six=0x7f110105;

    public static final int sms=0x7f110106;

    public static final int smsReceipt=0x7f110107;

    public static final int splitBill=0x7f110108;

    public static final int split_bill_total=0x7f110109;

    public static final int stanNo=0x7f11010a;

    public static final int status=0x7f11010b;

    public static final int success=0x7f11010d;

    public static final int surcharge=0x7f11010e;

    public static final int sync_header=0x7f11010f;

    public static final int sync_title=0x7f110110;

    public static final int tables=0x7f110111;

    public static final int tenPercent=0x7f110112;

    public static final int thankYouMessage=0x7f110113;

    public static final int thankYouTitle=0x7f110114;

    public static final int three=0x7f110115;

    public static final int tip=0x7f110116;

    public static final int title1=0x7f110117;

    public static final int title2=0x7f110118;

    public static final int title_activity_expfeature=0x7f110119;

    public static final int title_activity_possettings=0x7f11011a;

    public static final int todaysTips=0x7f11011b;

    public static final int top_sheet_behavior=0x7f11011c;

    public static final int total=0x7f11011d;

    public static final int transactionRef=0x7f11011e;

    public static final int transaction_details=0x7f11011f;

    public static final int twentyPercent=0x7f110120;

    public static final int two=0x7f110121;

    public static final int warning_low_battery=0x7f110122;

    public static final int whoops=0x7f110123;

    public static final int working=0x7f110124;

    public static final int xMarksTheSpot=0x7f110125;

    public static final int yes=0x7f110126;

    public static final int zero=0x7f110127;

    public static final int zeroPercent=0x7f110128;
  }

  public static final class style {
    private style() {}

    public static final int Animation_Design_TopSheetDialog=0x7f120006;

    public static final int AppBottomSheetDialogTheme=0x7f12000a;

    public static final int AppModalStyle=0x7f12000b;

    public static final int AppTheme=0x7f12000c;

    public static final int ArrowSplitBillIconStyle=0x7f12000d;

    public static final int BackButtonStyle=0x7f12000e;

    public static final int BaseButtonStyle=0x7f12011f;

    public static final int BigTipTextStyle=0x7f120120;

    public static final int BlackBodyTextStyle=0x7f120121;

    public static final int BlackButtonStyle=0x7f120122;

    public static final int BodyTextStyle=0x7f120123;

    public static final int FooterTextStyle=0x7f120127;

    public static final int GreyBodyTextStyle=0x7f120128;

    public static final int HeaderButtonStyle=0x7f120129;

    public static final int IconSplitBillStyle=0x7f12012a;

    public static final int LoginTitleStyle=0x7f12012b;

    public static final int NumericTextStyle=0x7f120140;

    public static final int NumpadButtonStyle=0x7f120141;

    public static final int NumpadToastButtonStyle=0x7f120142;

    public static final int NumpadToastSplitButtonStyle=0x7f120143;

    public static final int POSSettingsActivityButtonStyle=0x7f120144;

    public static final int POSSettingsActivityHeaderStyle=0x7f120145;

    public static final int PurpleButtonStyle=0x7f120154;

    public static final int RedButtonStyle=0x7f120155;

    public static final int SettingsButtonStyle=0x7f120167;

    public static final int SettingsTextStyle=0x7f120168;

    public static final int SplitBillCancelButtonStyle=0x7f12019e;

    public static final int SplitBillOptionButtonStyle=0x7f12019f;

    public static final int SplitBillOptionStyle=0x7f1201a0;

    public static final int TabTitleStyle=0x7f1201a1;

    public static final int Theme_Design_Light_TopSheetDialog=0x7f12023a;

    public static final int Theme_Design_TopSheetDialog=0x7f12023c;

    public static final int TipIndicatorStyle=0x7f1202f6;

    public static final int TipTextStyle=0x7f1202f7;

    public static final int TitleStyle=0x7f1202f8;

    public static final int VenueNameStyle=0x7f1202f9;

    public static final int Widget_Design_TopSheet_Modal=0x7f120350;
  }

  public static final class xml {
    private xml() {}

    public static final int customborder=0x7f140000;

    public static final int customborder_black=0x7f140001;

    public static final int customborder_grey=0x7f140002;

    public static final int customborder_purplecircle=0x7f140003;

    public static final int customborder_red=0x7f140004;

    public static final int customborder_smalledge=0x7f140005;

    public static final int customborder_smalledge_highlight=0x7f140006;

    public static final int customborder_tall=0x7f140007;
  }
}
