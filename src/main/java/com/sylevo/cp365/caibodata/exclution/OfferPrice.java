/*
 * Reply carrying just the result code and message.
 */
package com.sylevo.cp365.caibodata.exclution;

import com.sylevo.cp365.caibodata.ResultData;

public class OfferPrice extends ResultData {
}
