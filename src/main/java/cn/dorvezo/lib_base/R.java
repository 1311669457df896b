package cn.dorvezo.lib_base;

public final class R {
  private R() {}

  public static final class anim {
    public static int layout_fall_down=0x7f01002e;

    public static int layout_fall_down_item=0x7f01002f;

    public static int layout_from_bottom=0x7f010030;

    public static int layout_from_bottom_item=0x7f010031;

    public static int layout_from_right=0x7f010032;

    public static int layout_from_right_item=0x7f010033;

    public static int navigation_enter_anim=0x7f01003b;

    public static int navigation_exit_anim=0x7f01003c;

    public static int navigation_pop_enter_anim=0x7f01003d;

    public static int navigation_pop_exit_anim=0x7f01003e;

    public static int window_bottom_in=0x7f010041;

    public static int window_bottom_out=0x7f010042;

    public static int window_ios_in=0x7f010043;

    public static int window_ios_out=0x7f010044;

    public static int window_left_in=0x7f010045;

    public static int window_left_out=0x7f010046;

    public static int window_right_in=0x7f010047;

    public static int window_right_out=0x7f010048;

    public static int window_scale_in=0x7f010049;

    public static int window_scale_out=0x7f01004a;

    public static int window_top_in=0x7f01004b;

    public static int window_top_out=0x7f01004c;

    private anim() {}
  }

  public static final class attr {
    public static int bar_leftDrawable=0x7f040059;

    public static int bar_leftDrawablePadding=0x7f04005a;

    public static int bar_leftDrawableSize=0x7f04005b;

    public static int bar_leftDrawableTint=0x7f04005c;

    public static int bar_leftText=0x7f04005d;

    public static int bar_leftTextColor=0x7f04005e;

    public static int bar_leftTextHint=0x7f04005f;

    public static int bar_leftTextSize=0x7f040060;

    public static int bar_lineDrawable=0x7f040061;

    public static int bar_lineMargin=0x7f040062;

    public static int bar_lineSize=0x7f040063;

    public static int bar_lineVisible=0x7f040064;

    public static int bar_rightDrawable=0x7f040065;

    public static int bar_rightDrawablePadding=0x7f040066;

    public static int bar_rightDrawableSize=0x7f040067;

    public static int bar_rightDrawableTint=0x7f040068;

    public static int bar_rightText=0x7f040069;

    public static int bar_rightTextColor=0x7f04006a;

    public static int bar_rightTextHint=0x7f04006b;

    public static int bar_rightTextSize=0x7f04006c;

    public static int scaleRatio=0x7f040475;

    public static int sizeRatio=0x7f0404e5;

    private attr() {}
  }

  public static final class color {
    public static int accent=0x7f060019;

    public static int backgrounGrey=0x7f06001e;

    public static int background=0x7f06001f;

    public static int backgroundeee=0x7f060024;

    public static int black=0x7f060025;

    public static int black10=0x7f060026;

    public static int black15=0x7f060027;

    public static int black20=0x7f060028;

    public static int black25=0x7f060029;

    public static int black30=0x7f06002a;

    public static int black35=0x7f06002b;

    public static int black40=0x7f06002c;

    public static int black45=0x7f06002d;

    public static int black5=0x7f06002e;

    public static int black50=0x7f06002f;

    public static int black55=0x7f060030;

    public static int black60=0x7f060031;

    public static int black65=0x7f060032;

    public static int black70=0x7f060033;

    public static int black75=0x7f060034;

    public static int black80=0x7f060035;

    public static int black85=0x7f060036;

    public static int black90=0x7f060037;

    public static int black95=0x7f060038;

    public static int blue=0x7f06003b;

    public static int chinaHoliDay=0x7f06004f;

    public static int cmsActionBarColor=0x7f060050;

    public static int cmsButton=0x7f060051;

    public static int cmsEdeded=0x7f060052;

    public static int cmsEditBackground=0x7f060053;

    public static int cmsFragmentBackground=0x7f060054;

    public static int cmsPrimaryLightColor=0x7f060055;

    public static int cmsStatusBarColor=0x7f060056;

    public static int cmsWindowBgColor=0x7f060057;

    public static int colorAccent=0x7f060058;

    public static int colorBg=0x7f060059;

    public static int colorBlack333=0x7f06005a;

    public static int colorBlack666=0x7f06005b;

    public static int colorDvrSelected=0x7f06005d;

    public static int colorGray=0x7f06005e;

    public static int colorNotSelected=0x7f060061;

    public static int colorDorvezo=0x7f060065;

    public static int colorTitleBar=0x7f060066;

    public static int colorWindow=0x7f060068;

    public static int dashCamWindowColor=0x7f060077;

    public static int dashcamItemColor=0x7f060078;

    public static int dashcamTitleColor=0x7f060079;

    public static int diverColoe=0x7f0600a4;

    public static int editClear=0x7f0600ad;

    public static int gold=0x7f0600bb;

    public static int gray=0x7f0600bc;

    public static int green=0x7f0600bd;

    public static int orange=0x7f06012e;

    public static int panda=0x7f06012f;

    public static int pink=0x7f060130;

    public static int purple=0x7f06013b;

    public static int red=0x7f060147;

    public static int select_frame=0x7f060151;

    public static int skyblue=0x7f060152;

    public static int textHint=0x7f060165;

    public static int texttipColor=0x7f060167;

    public static int transparent=0x7f06016f;

    public static int white=0x7f060175;

    public static int white10=0x7f060176;

    public static int white15=0x7f060177;

    public static int white20=0x7f060178;

    public static int white25=0x7f060179;

    public static int white30=0x7f06017a;

    public static int white35=0x7f06017b;

    public static int white40=0x7f06017c;

    public static int white45=0x7f06017d;

    public static int white5=0x7f06017e;

    public static int white50=0x7f06017f;

    public static int white55=0x7f060180;

    public static int white60=0x7f060181;

    public static int white65=0x7f060182;

    public static int white70=0x7f060183;

    public static int white75=0x7f060184;

    public static int white80=0x7f060185;

    public static int white85=0x7f060186;

    public static int white90=0x7f060187;

    public static int white95=0x7f060188;

    public static int windowBackground=0x7f060189;

    public static int yellow=0x7f06018e;

    private color() {}
  }

  public static final class dimen {
    public static int dp_0_1=0x7f0700b3;

    public static int dp_0_5=0x7f0700b4;

    public static int dp_1=0x7f0700b5;

    public static int dp_10=0x7f0700b6;

    public static int dp_100=0x7f0700b7;

    public static int dp_101=0x7f0700b8;

    public static int dp_102=0x7f0700b9;

    public static int dp_103=0x7f0700ba;

    public static int dp_104=0x7f0700bb;

    public static int dp_105=0x7f0700bc;

    public static int dp_106=0x7f0700bd;

    public static int dp_107=0x7f0700be;

    public static int dp_108=0x7f0700bf;

    public static int dp_109=0x7f0700c0;

    public static int dp_11=0x7f0700c1;

    public static int dp_110=0x7f0700c2;

    public static int dp_111=0x7f0700c3;

    public static int dp_112=0x7f0700c4;

    public static int dp_113=0x7f0700c5;

    public static int dp_114=0x7f0700c6;

    public static int dp_115=0x7f0700c7;

    public static int dp_116=0x7f0700c8;

    public static int dp_117=0x7f0700c9;

    public static int dp_118=0x7f0700ca;

    public static int dp_119=0x7f0700cb;

    public static int dp_12=0x7f0700cc;

    public static int dp_120=0x7f0700cd;

    public static int dp_121=0x7f0700ce;

    public static int dp_122=0x7f0700cf;

    public static int dp_123=0x7f0700d0;

    public static int dp_124=0x7f0700d1;

    public static int dp_125=0x7f0700d2;

    public static int dp_126=0x7f0700d3;

    public static int dp_127=0x7f0700d4;

    public static int dp_128=0x7f0700d5;

    public static int dp_129=0x7f0700d6;

    public static int dp_13=0x7f0700d7;

    public static int dp_130=0x7f0700d8;

    public static int dp_131=0x7f0700d9;

    public static int dp_132=0x7f0700da;

    public static int dp_133=0x7f0700db;

    public static int dp_134=0x7f0700dc;

    public static int dp_135=0x7f0700dd;

    public static int dp_136=0x7f0700de;

    public static int dp_137=0x7f0700df;

    public static int dp_138=0x7f0700e0;

    public static int dp_139=0x7f0700e1;

    public static int dp_14=0x7f0700e2;

    public static int dp_140=0x7f0700e3;

    public static int dp_141=0x7f0700e4;

    public static int dp_142=0x7f0700e5;

    public static int dp_143=0x7f0700e6;

    public static int dp_144=0x7f0700e7;

    public static int dp_145=0x7f0700e8;

    public static int dp_146=0x7f0700e9;

    public static int dp_147=0x7f0700ea;

    public static int dp_148=0x7f0700eb;

    public static int dp_149=0x7f0700ec;

    public static int dp_15=0x7f0700ed;

    public static int dp_150=0x7f0700ee;

    public static int dp_151=0x7f0700ef;

    public static int dp_152=0x7f0700f0;

    public static int dp_153=0x7f0700f1;

    public static int dp_154=0x7f0700f2;

    public static int dp_155=0x7f0700f3;

    public static int dp_156=0x7f0700f4;

    public static int dp_157=0x7f0700f5;

    public static int dp_158=0x7f0700f6;

    public static int dp_159=0x7f0700f7;

    public static int dp_16=0x7f0700f8;

    public static int dp_160=0x7f0700f9;

    public static int dp_161=0x7f0700fa;

    public static int dp_162=0x7f0700fb;

    public static int dp_163=0x7f0700fc;

    public static int dp_164=0x7f0700fd;

    public static int dp_165=0x7f0700fe;

    public static int dp_166=0x7f0700ff;

    public static int dp_167=0x7f070100;

    public static int dp_168=0x7f070101;

    public static int dp_169=0x7f070102;

    public static int dp_17=0x7f070103;

    public static int dp_170=0x7f070104;

    public static int dp_171=0x7f070105;

    public static int dp_172=0x7f070106;

    public static int dp_173=0x7f070107;

    public static int dp_174=0x7f070108;

    public static int dp_175=0x7f070109;

    public static int dp_176=0x7f07010a;

    public static int dp_177=0x7f07010b;

    public static int dp_178=0x7f07010c;

    public static int dp_179=0x7f07010d;

    public static int dp_18=0x7f07010e;

    public static int dp_180=0x7f07010f;

    public static int dp_181=0x7f070110;

    public static int dp_182=0x7f070111;

    public static int dp_183=0x7f070112;

    public static int dp_184=0x7f070113;

    public static int dp_185=0x7f070114;

    public static int dp_186=0x7f070115;

    public static int dp_187=0x7f070116;

    public static int dp_188=0x7f070117;

    public static int dp_189=0x7f070118;

    public static int dp_19=0x7f070119;

    public static int dp_190=0x7f07011a;

    public static int dp_191=0x7f07011b;

    public static int dp_192=0x7f07011c;

    public static int dp_193=0x7f07011d;

    public static int dp_194=0x7f07011e;

    public static int dp_195=0x7f07011f;

    public static int dp_196=0x7f070120;

    public static int dp_197=0x7f070121;

    public static int dp_198=0x7f070122;

    public static int dp_199=0x7f070123;

    public static int dp_1_5=0x7f070124;

    public static int dp_2=0x7f070125;

    public static int dp_20=0x7f070126;

    public static int dp_200=0x7f070127;

    public static int dp_201=0x7f070128;

    public static int dp_202=0x7f070129;

    public static int dp_203=0x7f07012a;

    public static int dp_204=0x7f07012b;

    public static int dp_205=0x7f07012c;

    public static int dp_206=0x7f07012d;

    public static int dp_207=0x7f07012e;

    public static int dp_208=0x7f07012f;

    public static int dp_209=0x7f070130;

    public static int dp_21=0x7f070131;

    public static int dp_210=0x7f070132;

    public static int dp_211=0x7f070133;

    public static int dp_212=0x7f070134;

    public static int dp_213=0x7f070135;

    public static int dp_214=0x7f070136;

    public static int dp_215=0x7f070137;

    public static int dp_216=0x7f070138;

    public static int dp_217=0x7f070139;

    public static int dp_218=0x7f07013a;

    public static int dp_219=0x7f07013b;

    public static int dp_22=0x7f07013c;

    public static int dp_220=0x7f07013d;

    public static int dp_221=0x7f07013e;

    public static int dp_222=0x7f07013f;

    public static int dp_223=0x7f070140;

    public static int dp_224=0x7f070141;

    public static int dp_225=0x7f070142;

    public static int dp_226=0x7f070143;

    public static int dp_227=0x7f070144;

    public static int dp_228=0x7f070145;

    public static int dp_229=0x7f070146;

    public static int dp_23=0x7f070147;

    public static int dp_230=0x7f070148;

    public static int dp_231=0x7f070149;

    public static int dp_232=0x7f07014a;

    public static int dp_233=0x7f07014b;

    public static int dp_234=0x7f07014c;

    public static int dp_235=0x7f07014d;

    public static int dp_236=0x7f07014e;

    public static int dp_237=0x7f07014f;

    public static int dp_238=0x7f070150;

    public static int dp_239=0x7f070151;

    public static int dp_24=0x7f070152;

    public static int dp_240=0x7f070153;

    public static int dp_241=0x7f070154;

    public static int dp_242=0x7f070155;

    public static int dp_243=0x7f070156;

    public static int dp_244=0x7f070157;

    public static int dp_245=0x7f070158;

    public static int dp_246=0x7f070159;

    public static int dp_247=0x7f07015a;

    public static int dp_248=0x7f07015b;

    public static int dp_249=0x7f07015c;

    public static int dp_25=0x7f07015d;

    public static int dp_250=0x7f07015e;

    public static int dp_251=0x7f07015f;

    public static int dp_252=0x7f070160;

    public static int dp_253=0x7f070161;

    public static int dp_254=0x7f070162;

    public static int dp_255=0x7f070163;

    public static int dp_256=0x7f070164;

    public static int dp_257=0x7f070165;

    public static int dp_258=0x7f070166;

    public static int dp_259=0x7f070167;

    public static int dp_26=0x7f070168;

    public static int dp_260=0x7f070169;

    public static int dp_261=0x7f07016a;

    public static int dp_262=0x7f07016b;

    public static int dp_263=0x7f07016c;

    public static int dp_264=0x7f07016d;

    public static int dp_265=0x7f07016e;

    public static int dp_266=0x7f07016f;

    public static int dp_267=0x7f070170;

    public static int dp_268=0x7f070171;

    public static int dp_269=0x7f070172;

    public static int dp_27=0x7f070173;

    public static int dp_270=0x7f070174;

    public static int dp_271=0x7f070175;

    public static int dp_272=0x7f070176;

    public static int dp_273=0x7f070177;

    public static int dp_274=0x7f070178;

    public static int dp_275=0x7f070179;

    public static int dp_276=0x7f07017a;

    public static int dp_277=0x7f07017b;

    public static int dp_278=0x7f07017c;

    public static int dp_279=0x7f07017d;

    public static int dp_28=0x7f07017e;

    public static int dp_280=0x7f07017f;

    public static int dp_281=0x7f070180;

    public static int dp_282=0x7f070181;

    public static int dp_283=0x7f070182;

    public static int dp_284=0x7f070183;

    public static int dp_285=0x7f070184;

    public static int dp_286=0x7f070185;

    public static int dp_287=0x7f070186;

    public static int dp_288=0x7f070187;

    public static int dp_289=0x7f070188;

    public static int dp_29=0x7f070189;

    public static int dp_290=0x7f07018a;

    public static int dp_291=0x7f07018b;

    public static int dp_292=0x7f07018c;

    public static int dp_293=0x7f07018d;

    public static int dp_294=0x7f07018e;

    public static int dp_295=0x7f07018f;

    public static int dp_296=0x7f070190;

    public static int dp_297=0x7f070191;

    public static int dp_298=0x7f070192;

    public static int dp_299=0x7f070193;

    public static int dp_2_5=0x7f070194;

    public static int dp_3=0x7f070195;

    public static int dp_30=0x7f070196;

    public static int dp_300=0x7f070197;

    public static int dp_301=0x7f070198;

    public static int dp_302=0x7f070199;

    public static int dp_303=0x7f07019a;

    public static int dp_304=0x7f07019b;

    public static int dp_305=0x7f07019c;

    public static int dp_306=0x7f07019d;

    public static int dp_307=0x7f07019e;

    public static int dp_308=0x7f07019f;

    public static int dp_309=0x7f0701a0;

    public static int dp_31=0x7f0701a1;

    public static int dp_310=0x7f0701a2;

    public static int dp_311=0x7f0701a3;

    public static int dp_312=0x7f0701a4;

    public static int dp_313=0x7f0701a5;

    public static int dp_314=0x7f0701a6;

    public static int dp_315=0x7f0701a7;

    public static int dp_316=0x7f0701a8;

    public static int dp_317=0x7f0701a9;

    public static int dp_318=0x7f0701aa;

    public static int dp_319=0x7f0701ab;

    public static int dp_32=0x7f0701ac;

    public static int dp_320=0x7f0701ad;

    public static int dp_321=0x7f0701ae;

    public static int dp_322=0x7f0701af;

    public static int dp_323=0x7f0701b0;

    public static int dp_324=0x7f0701b1;

    public static int dp_325=0x7f0701b2;

    public static int dp_326=0x7f0701b3;

    public static int dp_327=0x7f0701b4;

    public static int dp_328=0x7f0701b5;

    public static int dp_329=0x7f0701b6;

    public static int dp_33=0x7f0701b7;

    public static int dp_330=0x7f0701b8;

    public static int dp_331=0x7f0701b9;

    public static int dp_332=0x7f0701ba;

    public static int dp_333=0x7f0701bb;

    public static int dp_334=0x7f0701bc;

    public static int dp_335=0x7f0701bd;

    public static int dp_336=0x7f0701be;

    public static int dp_337=0x7f0701bf;

    public static int dp_338=0x7f0701c0;

    public static int dp_339=0x7f0701c1;

    public static int dp_34=0x7f0701c2;

    public static int dp_340=0x7f0701c3;

    public static int dp_341=0x7f0701c4;

    public static int dp_342=0x7f0701c5;

    public static int dp_343=0x7f0701c6;

    public static int dp_344=0x7f0701c7;

    public static int dp_345=0x7f0701c8;

    public static int dp_346=0x7f0701c9;

    public static int dp_347=0x7f0701ca;

    public static int dp_348=0x7f0701cb;

    public static int dp_349=0x7f0701cc;

    public static int dp_35=0x7f0701cd;

    public static int dp_350=0x7f0701ce;

    public static int dp_351=0x7f0701cf;

    public static int dp_352=0x7f0701d0;

    public static int dp_353=0x7f0701d1;

    public static int dp_354=0x7f0701d2;

    public static int dp_355=0x7f0701d3;

    public static int dp_356=0x7f0701d4;

    public static int dp_357=0x7f0701d5;

    public static int dp_358=0x7f0701d6;

    public static int dp_359=0x7f0701d7;

    public static int dp_36=0x7f0701d8;

    public static int dp_360=0x7f0701d9;

    public static int dp_365=0x7f0701da;

    public static int dp_37=0x7f0701db;

    public static int dp_370=0x7f0701dc;

    public static int dp_38=0x7f0701dd;

    public static int dp_39=0x7f0701de;

    public static int dp_3_5=0x7f0701df;

    public static int dp_4=0x7f0701e0;

    public static int dp_40=0x7f0701e1;

    public static int dp_400=0x7f0701e2;

    public static int dp_41=0x7f0701e3;

    public static int dp_410=0x7f0701e4;

    public static int dp_42=0x7f0701e5;

    public static int dp_422=0x7f0701e6;

    public static int dp_43=0x7f0701e7;

    public static int dp_44=0x7f0701e8;

    public static int dp_45=0x7f0701e9;

    public static int dp_46=0x7f0701ea;

    public static int dp_47=0x7f0701eb;

    public static int dp_472=0x7f0701ec;

    public static int dp_48=0x7f0701ed;

    public static int dp_49=0x7f0701ee;

    public static int dp_4_5=0x7f0701ef;

    public static int dp_5=0x7f0701f0;

    public static int dp_50=0x7f0701f1;

    public static int dp_500=0x7f0701f2;

    public static int dp_51=0x7f0701f3;

    public static int dp_52=0x7f0701f4;

    public static int dp_53=0x7f0701f5;

    public static int dp_54=0x7f0701f6;

    public static int dp_55=0x7f0701f7;

    public static int dp_56=0x7f0701f8;

    public static int dp_57=0x7f0701f9;

    public static int dp_58=0x7f0701fa;

    public static int dp_59=0x7f0701fb;

    public static int dp_6=0x7f0701fc;

    public static int dp_60=0x7f0701fd;

    public static int dp_600=0x7f0701fe;

    public static int dp_61=0x7f0701ff;

    public static int dp_62=0x7f070200;

    public static int dp_63=0x7f070201;

    public static int dp_64=0x7f070202;

    public static int dp_640=0x7f070203;

    public static int dp_65=0x7f070204;

    public static int dp_66=0x7f070205;

    public static int dp_67=0x7f070206;

    public static int dp_68=0x7f070207;

    public static int dp_69=0x7f070208;

    public static int dp_7=0x7f070209;

    public static int dp_70=0x7f07020a;

    public static int dp_71=0x7f07020b;

    public static int dp_72=0x7f07020c;

    public static int dp_720=0x7f07020d;

    public static int dp_73=0x7f07020e;

    public static int dp_74=0x7f07020f;

    public static int dp_75=0x7f070210;

    public static int dp_76=0x7f070211;

    public static int dp_77=0x7f070212;

    public static int dp_78=0x7f070213;

    public static int dp_79=0x7f070214;

    public static int dp_8=0x7f070215;

    public static int dp_80=0x7f070216;

    public static int dp_81=0x7f070217;

    public static int dp_82=0x7f070218;

    public static int dp_83=0x7f070219;

    public static int dp_84=0x7f07021a;

    public static int dp_85=0x7f07021b;

    public static int dp_86=0x7f07021c;

    public static int dp_87=0x7f07021d;

    public static int dp_88=0x7f07021e;

    public static int dp_89=0x7f07021f;

    public static int dp_9=0x7f070220;

    public static int dp_90=0x7f070221;

    public static int dp_91=0x7f070222;

    public static int dp_92=0x7f070223;

    public static int dp_93=0x7f070224;

    public static int dp_94=0x7f070225;

    public static int dp_95=0x7f070226;

    public static int dp_96=0x7f070227;

    public static int dp_97=0x7f070228;

    public static int dp_98=0x7f070229;

    public static int dp_99=0x7f07022a;

    public static int dp_m_1=0x7f07022b;

    public static int dp_m_10=0x7f07022c;

    public static int dp_m_12=0x7f07022d;

    public static int dp_m_2=0x7f07022e;

    public static int dp_m_20=0x7f07022f;

    public static int dp_m_30=0x7f070230;

    public static int dp_m_5=0x7f070231;

    public static int dp_m_60=0x7f070232;

    public static int dp_m_8=0x7f070233;

    public static int sp_10=0x7f070380;

    public static int sp_11=0x7f070381;

    public static int sp_12=0x7f070382;

    public static int sp_13=0x7f070383;

    public static int sp_14=0x7f070384;

    public static int sp_15=0x7f070385;

    public static int sp_16=0x7f070386;

    public static int sp_17=0x7f070387;

    public static int sp_18=0x7f070388;

    public static int sp_19=0x7f070389;

    public static int sp_20=0x7f07038a;

    public static int sp_21=0x7f07038b;

    public static int sp_22=0x7f07038c;

    public static int sp_23=0x7f07038d;

    public static int sp_24=0x7f07038e;

    public static int sp_25=0x7f07038f;

    public static int sp_28=0x7f070390;

    public static int sp_30=0x7f070391;

    public static int sp_32=0x7f070392;

    public static int sp_34=0x7f070393;

    public static int sp_36=0x7f070394;

    public static int sp_38=0x7f070395;

    public static int sp_40=0x7f070396;

    public static int sp_42=0x7f070397;

    public static int sp_48=0x7f070398;

    public static int sp_6=0x7f070399;

    public static int sp_7=0x7f07039a;

    public static int sp_8=0x7f07039b;

    public static int sp_9=0x7f07039c;

    private dimen() {}
  }

  public static final class drawable {
    public static int arrows_left_ic=0x7f080069;

    public static int arrows_right_ic=0x7f08006a;

    public static int bg_bubble_dialog=0x7f080073;

    public static int bubble_loading_ic=0x7f0800a8;

    public static int image_error_ic=0x7f080230;

    public static int image_loading_ic=0x7f080231;

    public static int loading_rotate_ic=0x7f08023f;

    private drawable() {}
  }

  public static final class id {
    public static int iv_loading=0x7f090369;

    public static int loading=0x7f090401;

    public static int loading_tips=0x7f090405;

    public static int progressBar=0x7f0904d5;

    public static int statusbarutil_fake_status_bar_view=0x7f090667;

    public static int statusbarutil_translucent_view=0x7f090668;

    public static int tv_message=0x7f090742;

    private id() {}
  }

  public static final class integer {
    public static int window_anim_duration=0x7f0a0022;

    private integer() {}
  }

  public static final class layout {
    public static int app_layout_bubble_dialog=0x7f0c0024;

    public static int base_custom_progress_dialog_view=0x7f0c0026;

    private layout() {}
  }

  public static final class raw {
    public static int ios_like_loading=0x7f110000;

    public static int loading=0x7f110001;

    public static int progress=0x7f110002;

    private raw() {}
  }

  public static final class style {
    public static int BaseDialogTheme=0x7f1300e5;

    public static int BottomAnimStyle=0x7f1300e6;

    public static int BubbleDialog=0x7f1300e7;

    public static int IOSAnimStyle=0x7f130103;

    public static int LeftAnimStyle=0x7f130108;

    public static int MyBottomNavViewStyle=0x7f130127;

    public static int RightAnimStyle=0x7f13013c;

    public static int ScaleAnimStyle=0x7f13014e;

    public static int TopAnimStyle=0x7f130250;

    private style() {}
  }

  public static final class styleable {
    public static int RatioFrameLayout_sizeRatio=0;

    public static int ScaleImageView_scaleRatio=0;

    public static int SettingBar_bar_leftDrawable=0;

    public static int SettingBar_bar_leftDrawablePadding=1;

    public static int SettingBar_bar_leftDrawableSize=2;

    public static int SettingBar_bar_leftDrawableTint=3;

    public static int SettingBar_bar_leftText=4;

    public static int SettingBar_bar_leftTextColor=5;

    public static int SettingBar_bar_leftTextHint=6;

    public static int SettingBar_bar_leftTextSize=7;

    public static int SettingBar_bar_lineDrawable=8;

    public static int SettingBar_bar_lineMargin=9;

    public static int SettingBar_bar_lineSize=10;

    public static int SettingBar_bar_lineVisible=11;

    public static int SettingBar_bar_rightDrawable=12;

    public static int SettingBar_bar_rightDrawablePadding=13;

    public static int SettingBar_bar_rightDrawableSize=14;

    public static int SettingBar_bar_rightDrawableTint=15;

    public static int SettingBar_bar_rightText=16;

    public static int SettingBar_bar_rightTextColor=17;

    public static int SettingBar_bar_rightTextHint=18;

    public static int SettingBar_bar_rightTextSize=19;

    public static int SwitchButton_android_checked=1;

    public static int SwitchButton_android_enabled=0;

    public static int[] RatioFrameLayout={
      0x7f0404e5
    };

    public static int[] ScaleImageView={
      0x7f040475
    };

    public static int[] SettingBar={
      0x7f040059, 0x7f04005a, 0x7f04005b, 0x7f04005c,
      0x7f04005d, 0x7f04005e, 0x7f04005f, 0x7f040060,
      0x7f040061, 0x7f040062, 0x7f040063, 0x7f040064,
      0x7f040065, 0x7f040066, 0x7f040067, 0x7f040068,
      0x7f040069, 0x7f04006a, 0x7f04006b, 0x7f04006c
    };

    public static int[] SwitchButton={
      0x0101000e, 0x01010106
    };

    private styleable() {}
  }
}
