package com.welririx.skin.service;

import com.welririx.skin.parser.BaseExecutorBuilder;

import java.util.List;

/**
 * What the program hands to the skin library at start: the skin pack option and the builders of its own
 * skinnable views.
 */
public interface IOptionFactory {

    IThemeSkinOption requireThemeSkinOption();

    /**
     * Builders for custom views, asked before the basic one (views of the framework).
     */
    List<BaseExecutorBuilder> requireExecutorBuilders();
}
