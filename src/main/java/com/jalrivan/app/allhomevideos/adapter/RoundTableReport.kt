package com.jalrivan.app.allhomevideos.adapter

import app.category.RoundTableData
import app.report.model.PostType
import app.report.model.ReportContentModel

/** The report of a round table, by its owner. */
internal fun RoundTableData.toReportContent(): ReportContentModel =
    ReportContentModel(id, owner?.id.orEmpty(), owner?.name.orEmpty(), owner?.username.orEmpty(), PostType.ROUNDTABLE)
