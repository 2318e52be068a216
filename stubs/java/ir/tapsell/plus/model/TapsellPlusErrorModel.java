package ir.tapsell.plus.model;

/**
 * Stand-in for Tapsell Plus's error; the stand-in SDK never fails, so it holds nothing.
 */
public class TapsellPlusErrorModel {
}
