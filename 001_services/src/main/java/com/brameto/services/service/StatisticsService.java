/*
 * Combines CRUD on statistics records with queries that build sort-data upload messages for one
 * machine. Every sort-data query covers a window starting at lastTime. The sorter query also takes
 * two slot counts and a flag for a balance wheel. Statistics queries run against the sorter
 * database, apart from the configuration tables.
 */
package com.brameto.services.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.brameto.services.bean.domain.MachineConfig;
import com.brameto.services.bean.domain.Statistics;
import com.brameto.services.bean.statistics.TableSpaceInfo;
import com.brameto.services.upload.data.CarrierMsg;
import com.brameto.services.upload.data.InductMsg;
import com.brameto.services.upload.data.LinesMsg;
import com.brameto.services.upload.data.ObrMsg;
import com.brameto.services.upload.data.PhysicalPosMsg;
import com.brameto.services.upload.data.SorterMsg;

import java.util.Date;
import java.util.List;

/**
 * 分拣统计Service接口（统计查询在分拣机数据库上执行）
 */
public interface StatisticsService extends IService<Statistics> {

    Statistics findTmStatisticsById(Long id);

    List<Statistics> findTmStatisticsList(Statistics findParams);

    int saveTmStatistics(Statistics addParams);

    int editTmStatistics(Statistics tmStatistics);

    int removeTmStatisticsByIds(Long[] ids);

    int removeTmStatisticsById(Long id);

    /**
     * 分拣机（或摆轮的初分线、细分线）在 [lastTime, lastTime + 数据推送间隔) 内的分拣数据
     */
    List<SorterMsg> listSorterSortDataByMachine(MachineConfig machine, Date lastTime, int slotCount1, int slotCount2, boolean isBalanceWheel);

    /**
     * The lines, carrier, slot, induct and Obr queries take the same machine and lastTime as the
     * sorter query, and each returns the message list for its own device kind.
     */
    List<LinesMsg> listLinesSortDataByMachine(MachineConfig machine, Date lastTime);

    List<CarrierMsg> listCarrierSortDataByMachine(MachineConfig machine, Date lastTime);

    List<PhysicalPosMsg> listSlotSortDataByMachine(MachineConfig machine, Date lastTime);

    List<InductMsg> listInductSortDataByMachine(MachineConfig machine, Date lastTime);

    List<ObrMsg> listObrSortDataByMachine(MachineConfig machine, Date lastTime);

    /**
     * getTableSpaceInfo is keyed by a schema name rather than by a machine, and reports on that
     * schema's table space.
     */
    TableSpaceInfo getTableSpaceInfo(String schema);
}
