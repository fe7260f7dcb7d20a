package com.ixnetor.community.database;

/**
 * The row beans under their newer holder name; they are the RecentTableUtil classes.
 */
public class DatabaseBeans extends RecentTableUtil {
}
