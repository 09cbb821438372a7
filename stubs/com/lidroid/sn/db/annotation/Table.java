// Stand-in for the glucose SDK's xUtils copy (com.lidroid.sn): the @Table annotation of its SQLite ORM.
package com.lidroid.sn.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name();
}
