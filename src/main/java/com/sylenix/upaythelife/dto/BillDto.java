package com.sylenix.upaythelife.dto;

import java.io.Serializable;

/**
 * Element of CurrentPayBillDto's trade and plan lists; no field is read anywhere.
 */
public class BillDto implements Serializable {
}
