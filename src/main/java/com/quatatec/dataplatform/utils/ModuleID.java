/*
 * Holds the integer identifiers that tell the micro modules apart, as public static Integer
 * constants with no logic. Most data-source modules come in pairs: the main module takes an even
 * number and its front module the next odd number, such as 202 and 203. Identifiers are grouped by
 * hundreds, from the 100s up to 800, with gaps left between the groups.
 */
package com.quatatec.dataplatform.utils;

/**
 * Remember to ensure that there is no duplicate module ID among all the micro modules.
 *
 */
public class ModuleID {

	/**
	 * The engines and models here occupy 103 to 109, and 105 is not assigned. The constants are
	 * boxed Integer objects, and from 200 upward they lie outside the default Integer cache, so
	 * compare them with equals; == would compare references.
	 */
	public static final Integer ND_RULE_ENGINE_MODULE_ID = 103;
	public static final Integer PH_RULE_ENGINE_MODULE_ID = 104;
	public static final Integer PH_ANTI_FRAUD_ENGINE_MODULE_ID = 106;
	public static final Integer PH_ACCESS_MODEL_MODULE_ID = 107;
	public static final Integer PH_CREDIT_MODEL_MODULE_ID = 108;
	public static final Integer PH_ANTIF_MODEL_MODULE_ID = 109;
	
	/**
	 * From 200 onward, each source takes an even ID and its front counterpart the odd ID that
	 * follows. A new source should keep that pairing.
	 */
	public static final Integer FACE_MODULE_ID = 200;
	public static final Integer FACE_FRONT_MODULE_ID = 201;
	
	public static final Integer INTELLICREDIT_MODULE_ID = 202;
	public static final Integer INTELLICREDIT_FRONT_MODULE_ID = 203;
	
	public static final Integer ALLWINCREDIT_MODULE_ID = 204;
	public static final Integer ALLWINCREDIT_FRONT_MODULE_ID = 205;
	
	public static final Integer ZHICHENGCREDIT_MODULE_ID = 206;
	public static final Integer ZHICHENGCREDIT_FRONT_MODULE_ID = 207;
	
	public static final Integer LAWXPCREDIT_MODULE_ID = 208;
	public static final Integer LAWXPCREDIT_FRONT_MODULE_ID = 209;
	
	public static final Integer CX580CREDIT_MODULE_ID = 210;
	public static final Integer CX580CREDIT_FRONT_MODULE_ID = 211;
	
	public static final Integer PPCREDIT_MODULE_ID = 212;
	public static final Integer PPCREDIT_FRONT_MODULE_ID = 213;
	
	public static final Integer QHZXCREDIT_MODULE_ID = 214;
	public static final Integer QHZXCREDIT_FRONT_MODULE_ID = 215;
	
	public static final Integer ZX91CREDIT_MODULE_ID = 216;
	public static final Integer ZX91CREDIT_FRONT_MODULE_ID = 217;		

	public static final Integer TONGDUNCREDIT_MODULE_ID = 218;
	public static final Integer TONGDUNCREDIT_FRONT_MODULE_ID = 219;	

	public static final Integer SHUZUNCREDIT_MODULE_ID = 220;
	public static final Integer SHUZUNCREDIT_FRONT_MODULE_ID = 221;	
	
	public static final Integer WISDOMCREDIT_MODULE_ID = 222;
	public static final Integer WISDOMCREDIT_FRONT_MODULE_ID = 223;		
	
	public static final Integer CCXICREDIT_MODULE_ID = 224;
	public static final Integer CCXICREDIT_FRONT_MODULE_ID = 225;	
	
	public static final Integer BUNDCREDIT_MODULE_ID = 226;
	public static final Integer BUNDCREDIT_FRONT_MODULE_ID = 227;	
	
	public static final Integer RRX360CREDIT_MODULE_ID = 228;
	public static final Integer RRX360CREDIT_FRONT_MODULE_ID = 229;	

	public static final Integer GEOTMTCREDIT_MODULE_ID = 230;
	public static final Integer GEOTMTCREDIT_FRONT_MODULE_ID = 231;	
	
	public static final Integer SZRONGCREDIT_MODULE_ID = 232;
	public static final Integer SZRONGCREDIT_FRONT_MODULE_ID = 233;	
	
	public static final Integer YPCREDIT_MODULE_ID = 234;
	public static final Integer YPCREDIT_FRONT_MODULE_ID = 235;	
	
	public static final Integer ZXTCREDIT_MODULE_ID = 236;
	public static final Integer ZXTCREDIT_FRONT_MODULE_ID = 237;	
	
	public static final Integer HUAZHENGCREDIT_MODULE_ID = 238;
	public static final Integer HUAZHENGCREDIT_FRONT_MODULE_ID = 239;	
	
	public static final Integer PYCREDIT_MODULE_ID = 240;
	public static final Integer PYCREDIT_FRONT_MODULE_ID = 241;	
	
	public static final Integer FACEIDCREDIT_MODULE_ID = 242;
	public static final Integer FACEIDCREDIT_FRONT_MODULE_ID = 243;	
	
	public static final Integer JUXINLICREDIT_MODULE_ID = 244;
	public static final Integer JUXINLICREDIT_FRONT_MODULE_ID = 245;		
	
	public static final Integer BAIRONGCREDIT_MODULE_ID = 246;
	public static final Integer BAIRONGCREDIT_FRONT_MODULE_ID = 247;	 
	
	public static final Integer FACEPLUSCREDIT_MODULE_ID = 248;
	public static final Integer FACEPLUSCREDIT_FRONT_MODULE_ID = 249;	 
	
	public static final Integer RONG360CREDIT_MODULE_ID = 250;
	public static final Integer RONG360CREDIT_FRONT_MODULE_ID = 251;	
	
	/**
	 * 252 has no paired front ID, and 253 and 254 are not assigned in this class.
	 */
	public static final Integer _MODULE_ID = 252;
	
	public static final Integer UNIFIED_CREDIT_MODULE_ID = 255;
	
	public static final Integer RHCRAWL_MODULE_ID = 300;
	
	public static final Integer CREDITREPORT_MODULE_ID = 400;
	
	/**
	 * Both 500 and 502 are taken, while 501 is not assigned here.
	 */
	public static final Integer BLACKLIST_ZXDE_MODULE_ID = 500;
	
	public static final Integer BLACKLIST_MODULE_ID = 502;
	
	public static final Integer DECODECREDIT_MODULE_ID = 600;
	//start with 700
	public static final Integer OCRCLOUD_MODULE_ID = 700;

    /**
     * This is the highest ID in the class. Nothing here checks uniqueness, so a new module needs a
     * value not already used above.
     */
    public static final Integer UNIFIED_ACCESS_MODULE_ID = 800;

}
