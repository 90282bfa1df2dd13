package com.models;

/**
 * 算路方式（Tools.array_calpath_type的元素）
 */
public class Model_calpath_type {
}
