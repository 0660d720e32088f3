package com.zalrilia.excise_survey.Models;

/** A column of a SearchModel request. */
public class Column {
}
