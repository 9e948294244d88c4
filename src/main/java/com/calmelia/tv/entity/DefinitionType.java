/*
 * Picture-quality choices, each with a Chinese display label from toString and an int code from
 * getValue, which valueToType maps back.
 */
package com.calmelia.tv.entity;

/** 画质选择枚举 */
public enum DefinitionType {
   
    
	 FLUENCY,

	 HIGH,

	 SUPER,
	 
	 ORIGINAL,
	 
	 AUTO;
	
	@Override
	public String toString() {
		String str = "";
		switch (this) {
		case FLUENCY:
			str =  "流畅";
			break;
		case HIGH:
			str =  "高清";
			break;
		case SUPER:
			str =  "超清";
			break;
		case ORIGINAL:
			str =  "原画";
			break;
		case AUTO:
			str = "自动";
			break;
        default:
            str = "自动";
            break;
		}
		return str;
	}
	
	/**
	 * Codes run from 1 to 4, FLUENCY to ORIGINAL; AUTO keeps the starting value 5.
	 */
	public int getValue(){
		int value = 5;
		switch (this) {
        case FLUENCY:
            value = 1;
            break;
        case HIGH:
            value = 2;
            break;
        case SUPER:
            value = 3;
            break;

        case ORIGINAL:
            value = 4;
            break;
        default:
            break;
        }
		
		return value;
	}
	
	/**
	 * Inverse of getValue: 1 to 4 give the matching quality, while 5 and every other int give
	 * AUTO. So valueToType(0).getValue() is 5, while valueToType(3).getValue() round-trips to 3.
	 */
	public static DefinitionType valueToType(int intValue){
	    DefinitionType type = DefinitionType.AUTO;
	    switch (intValue) {
        case 1:
           type = FLUENCY;
            break;
        case 2:
            type = HIGH;
             break;
        case 3:
            type = SUPER;
            break;
        case 4:
            type = ORIGINAL;
            break;
        case 5:
            type = AUTO;
            break;
        default:
            type = AUTO;
            break;
        }
        return type;
	}

}
