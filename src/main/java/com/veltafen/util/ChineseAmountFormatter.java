/*
 * Spells a BigDecimal as an uppercase Chinese money amount. It reads the whole-fen value one digit
 * at a time from the lowest place upward and inserts each digit and unit at the front of the
 * buffer. Zero runs collapse to one 零, group units appear only for groups that hold nonzero
 * digits, and 整 marks amounts with no fraction.
 */
package com.veltafen.util;

import java.math.BigDecimal;

public class ChineseAmountFormatter  
{  
    private static final String[] digits = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};  
    /**
     * Indexed by place: 0 is 分, 1 is 角, 2 is 元, up to 17. An integer part longer than 16 digits
     * runs past the array.
     */
    private static final String[] units = {"分", "角", "元", "拾", "佰", "仟", "万", "拾", "佰", "仟", "亿", "拾", "佰", "仟", "兆", "拾", "佰", "仟"};  

    public static String toChinese(BigDecimal amount)  
    {  
        StringBuffer buf = new StringBuffer();  
          
        int signum = amount.signum();  
          
        if(signum == 0)  
        {  
            return "零元整";  
        }  
          
        // Converts to whole fen without the sign, rounding half up (mode 4), so -12.305 becomes
        // 1231.
        long number = amount.movePointRight(2).setScale(0, 4).abs().longValue();  
          
        long scale = number % 100;  
        int numUnit = 0;  
        int numIndex = 0;  
        boolean getZero = false;  
          
        // With no jiao or fen, reading starts at the 元 place. With only a zero fen it starts at 角,
        // so 12.30 becomes 壹拾贰元叁角.
        if(!(scale > 0))  
        {  
            numIndex = 2;  
            number = number / 100;  
            getZero = true;  
        }  
          
        if((scale > 0)&&(!(scale % 10 > 0)))  
        {  
            numIndex = 1;  
            number = number / 10;  
            getZero = true;      
        }  
          
        int zeroSize = 0;  
          
        while(true)  
        {  
            if(number <= 0)  
            {  
                break;  
            }  
            else  
            {  
                numUnit = (int) (number % 10);  
                  
                if(numUnit > 0)  
                {  
                    // When places 6 to 8 were all zero (as in 10000000 元), 万 was skipped at place
                    // 6, so it is added here: 壹仟万元整.
                    if((numIndex == 9)&&(zeroSize >= 3))  
                    {  
                        buf.insert(0, units[6]);  
                    }  
                      
                    if((numIndex == 13)&&(zeroSize >= 3))  
                    {  
                        buf.insert(0, units[10]);  
                    }  
                  
                    buf.insert(0, units[numIndex]);  
                    buf.insert(0, digits[numUnit]);  
                    getZero = false;  
                    zeroSize = 0;  
                }  
                else  
                {  
                    ++zeroSize;  
                    
                    // Only the first zero of a run writes 零, so 1005 gives 壹仟零伍元. Because getZero
                    // starts true, zeros below the first nonzero digit write nothing.
                    if(!(getZero))  
                    {  
                        buf.insert(0, digits[numUnit]);  
                    }  
                      
                    if(numIndex == 2)  
                    {  
                        if(number > 0)  
                        {  
                            buf.insert(0, units[numIndex]);  
                        }  
                    }  
                    else if(((numIndex - 2)% 4 == 0)&&(number % 1000 > 0))  
                    {  
                        buf.insert(0, units[numIndex]);  
                    }  
                    getZero = true;  
                }  
                number = number / 10;  
                ++numIndex;  
            }  
        }  
          
        if(signum == -1)  
        {  
            buf.insert(0, "负");    
        }  
          
        if(!(scale > 0))  
        {  
            buf.append("整");    
        }  
          
        return buf.toString();  
    }   
      
}
